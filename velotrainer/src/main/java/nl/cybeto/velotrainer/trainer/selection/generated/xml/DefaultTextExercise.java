package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Random;

import nl.cybeto.velotrainer.keyboard.WordResource;

/**
 * Default exercise which consists of a series of words, separated by spaces and optionally interspersed with symbols.
 */

public class DefaultTextExercise extends DefaultExercise {
    
    private final double capitalFraction;
    private final double symbolFraction;
    private final boolean onlySingleSyllables;
    private final SymbolResource symbolResource;
    
    private Random random;
    private WordResource wordResource;
    private int symbolCount;
    
    /**
     * Creates a new exercise.
     * 
     * @param name the name of the exercise.
     * @param capitalFraction the fraction of the words that starts with a capitol.
     * @param symbolFraction the fraction of the spaces between the words that are have a symbol in between.
     * @param onlySingleSyllables if <code>true</code> only words with 1 syllable are used.
     * @param count the number of words in the generated text.
     * @param symbolResource contains the symbols to be used in the exercise.
     */
    public DefaultTextExercise(String name, double capitalFraction, double symbolFraction, boolean onlySingleSyllables,
    int count, SymbolResource symbolResource) {
        super(name, count);
        this.capitalFraction = capitalFraction;
        this.symbolFraction = symbolFraction;
        this.onlySingleSyllables = onlySingleSyllables;
        this.symbolResource = symbolResource;
        clearData();
    }
    
    public void fillData(Random random, List<Definition> definitions, WordResource wordResource) {
        this.random = random;
        this.wordResource = wordResource;
        symbolCount = 0;
        // Total of the symbols over all of this exercise's levels; getSymbol draws a flat index
        // below this total. Example: levels with 2 and 3 symbols give 5.
        for (String level : levels) {
            symbolCount += symbolResource.getSymbolCount(level);
        }
    }
    
    public void clearData() {
        random = null;
        wordResource = null;
        symbolCount = 0;
    }
    
    /**
     * Requires a fillData call first. Null words are skipped and add no separator, so the text may
     * contain fewer than count words.
     */
    public Object getData(boolean onlySpeakable) {
        String[] words = new String[count];
        for (int i = 0; i < count; i++) {
            words[i] = wordResource.getWord(random, levels, onlySingleSyllables, onlySpeakable);
        }
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            if (words[i] != null) {
                // A separator goes only between words, never before the first one; it is either a
                // symbol or a single space.
                if (text.length() > 0) {
                    if (symbolCount > 0 && random.nextDouble() < symbolFraction) {
                        text.append(getSymbol());
                    } else {
                        text.append(' ');
                    }
                }
                // Assumes non-empty words; an empty word would throw at charAt(0).
                if (random.nextDouble() < capitalFraction) {
                    text.append(Character.toUpperCase(words[i].charAt(0)));
                    text.append(words[i].substring(1));
                } else {
                    text.append(words[i]);
                }
            }
        }
        return text.toString();
    }
    
    public Class<?> getType() {
        return String.class;
    }
    
    public boolean isSpeakable() {
        if (wordResource.getWordCount(levels, onlySingleSyllables, true) > 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public void dump(String folder) throws IOException {
        String name = toString();
        // The file name is the exercise name up to its first space.
        int spaceIndex = name.indexOf(' ');
        if (spaceIndex >= 0) {
            name = name.substring(0, spaceIndex);
        }
        PrintWriter pw = new PrintWriter(new FileWriter(new File(folder, name)));
        try {
            wordResource.dump(pw, levels, onlySingleSyllables, false);
        } finally {
            pw.close();
        }
    }
    
    private String getSymbol() {
        // Walks the levels in set order, subtracting each level's count until the index falls
        // inside one level. Example: counts 2 and 3, index 3 gives the second level's symbol 1.
        int index = random.nextInt(symbolCount);
        for (String level : levels) {
            int count = symbolResource.getSymbolCount(level);
            if (index < count) {
                Symbol symbol = symbolResource.getSymbol(level, index);
                String value = symbol.getValue();
                if (random.nextDouble() < symbol.getSpaceBeforeFraction()) {
                    value = new StringBuilder(" ").append(value).toString();
                }
                if (random.nextDouble() < symbol.getSpaceAfterFraction()) {
                    value += " ";
                }
                return value;
            } else {
                index -= count;
            }
        }
        // Reached only if symbolCount is out of step with the resource, which cannot happen while
        // both are unchanged since fillData.
        throw new AssertionError();
    }
}

/*
 * Holds a set of chords and generates practice text from the words a WordResource finds for them.
 * The constructor registers every chord as a definition at the single level 0 and rejects chord
 * sets that have no words at that level. getData then draws random words from that level, and
 * isSpeakable reports whether any of them count as speakable.
 */
package nl.cybeto.velotrainer.trainer.selection.chords;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.keyboard.Words;

/**
 * Represents a chords exercise built from the specified chords.
 */
public class ChordsExercise {

    private static final int INT_LEVEL                = 0;
    private static final Set<String> STRING_LEVELS   = new HashSet<String>(1);
    private static final int COUNT                    = 100;

    private final long[] keys;
    private final WordResource wordResource;
    private final Random random;

    static {
        // The word resource is queried by string level, so the one int level is also kept as the
        // string set {"0"}.
        STRING_LEVELS.add(String.valueOf(INT_LEVEL));
    }

    public ChordsExercise(long[] keys, Words words, WordResource.Callback callback) throws IOException {
        this.keys = keys;
        ArrayList<WordResource.Definition> definitions = new ArrayList<WordResource.Definition>();
        for (int i = 0; i < keys.length; i++)
            definitions.add(new WordResource.Definition(INT_LEVEL, keys[i], 0L));
        wordResource = new WordResource(words, definitions, false, callback);
        // IllegalArgumentException signals that the chords match no words; the dialog treats this
        // as an empty selection.
        if (wordResource.getWordCount(STRING_LEVELS, false, false) == 0)
            throw new IllegalArgumentException();
        random = new Random();
    }

    public long[] getKeys() {
        return keys;
    }

    public String getData(boolean onlySpeakable) {
        // Draws COUNT = 100 words. Draws that return null are skipped, so the text may hold fewer
        // words, and it is empty if every draw is null.
        String[] words = new String[COUNT];
        for (int i = 0; i < COUNT; i++)
            words[i] = wordResource.getWord(random, STRING_LEVELS, false, onlySpeakable);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            if (words[i] != null) {
                // A single space goes between words only, never before the first word.
                if (text.length() > 0)
                    text.append(' ');
                text.append(words[i]);
            }
        }
        return text.toString();
    }

    public boolean isSpeakable() {
        if (wordResource.getWordCount(STRING_LEVELS, false, true) > 0)
            return true;
        else
            return false;
    }

}

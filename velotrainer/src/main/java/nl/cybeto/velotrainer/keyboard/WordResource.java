/*
 * Sorts a word collection into groups for practice and picks weighted random words from the chosen
 * groups. The constructor visits every word once. It gives each word a type, which is the highest
 * level among the definitions matching its chords. It files the word's text in a StringList chosen
 * by that type and by two flags, single chord and speakable. Each word is stored with a count that
 * shrinks as the word gets longer. getWordCount, getWord and dump all select lists with the same
 * flag mask, and the type strings passed in must be decimal levels to match.
 */
package nl.cybeto.velotrainer.keyboard;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.nls.LogText;

public class WordResource {

    /**
     * progress receives the zero-based index of the word being handled, for indexes 0, 5000, 10000
     * and so on.
     */
    public static interface Callback {

        void progress(int lineNumber);
    }

    /**
     * A chord matches a definition when it holds every one of keys and none of illegalKeys.
     */
    public static class Definition {

        private final int level;
        private final long keys;
        private final long illegalKeys;

        public Definition(int level, long keys, long illegalKeys) {
            this.level = level;
            this.keys = keys;
            this.illegalKeys = illegalKeys;
        }

        public int getLevel() {
            return level;
        }

        public long getChordKeys() {
            return keys;
        }

        public long getIllegalChordKeys() {
            return illegalKeys;
        }
    }

    private static final Logger logger = Logger.getLogger(WordResource.class.getName());

    // Flags that determine if we include a word
    private static final int SINGLESYLLABLE = 1;
    private static final int SPEAKABLE = 2;

    /**
     * The flag value 0 to 3 indexes each type's array: bit 1 means a single chord, bit 2 means
     * speakable.
     */
    private static final int MAXFLAGS = 4; // All combinations of single-syllable and speakable

    // Count of a word by its length; longer words get lower counts.
    private static final byte[] COUNTS = { 127, 127, 127, 64, 32, 16, 8, 4, 2, 1 };

    private final ChordEncoding encoding;
    // Words by type, each split into lists by flags
    private final HashMap<String, StringList[]> wordsByType;
    private final Definition[] definitions;
    private final boolean complete;
    private final Callback callback;

    public WordResource(Words words, List<? extends Definition> definitionList, boolean complete, Callback callback)
        throws IOException {
        this.encoding = words.getChordEncoding();
        this.callback = callback;
        this.complete = complete;
        this.definitions = definitionList.toArray(new Definition[definitionList.size()]);
        this.wordsByType = new HashMap<String, StringList[]>();

        // i counts the words from 0 and is passed as the progress number.
        int i = 0;
        for (Word word : words) {
            handle(word, i++);
        }

        // No word is added after construction, so each list's spare capacity can be dropped here.
        for (StringList[] wordsOfType : wordsByType.values()) {
            for (StringList wordsOfTypeAndFlags : wordsOfType) {
                wordsOfTypeAndFlags.trimToSize();
            }
        }
    }

    private void handle(Word word, int lineNumber) {
        if (callback != null && lineNumber % 5000 == 0) { // Call callback for each 5000th entry
            callback.progress(lineNumber);
        }

        // Is the word interesting for this resource?
        String type = getType(word);
        // A null type means no definition matched any chord, and the word is skipped.
        if (type != null) {
            // Put the word in the lists of its type
            StringList[] wordsOfType = wordsByType.get(type);
            if (wordsOfType == null) {
                wordsOfType = new StringList[MAXFLAGS];
                for (int i = 0; i < wordsOfType.length; i++) {
                    wordsOfType[i] = new StringList();
                }
                wordsByType.put(type, wordsOfType);
            }
            // A word is single-syllable when it has exactly one chord. Its count comes from
            // getCount.
            String wordText = word.getText();

            // Put word in the list for its flags
            wordsOfType[encodeFlags(word.getChordCount() == 1, word.isSpeakable())].add(wordText, getCount(wordText));
        }
    }

    /**
     * The text must not be empty, because charAt(0) is read. For example, "cat" has length 3 and
     * gets 64. "2nd" starts with a non-letter, so it counts as length 5 and gets 16. Any length of
     * 9 or more gets 1.
     */
    private byte getCount(String s) {
        int length = s.length();
        if (!Character.isLetter(s.charAt(0))) { // Non-letter words count as longer
            length += 2;
        }
        if (length < COUNTS.length) {
            return COUNTS[length];
        }
        return COUNTS[COUNTS.length - 1];
    }

    /**
     * Sums the weighted sizes of every list whose flags contain all requested bits. With only
     * onlySpeakable set, the mask is 2 and lists 2 and 3 count. With neither set, all four lists
     * count.
     */
    public int getWordCount(Set<?> types, boolean onlySingleSyllables, boolean onlySpeakable) {
        int onlyFlags = encodeFlags(onlySingleSyllables, onlySpeakable);

        int wordCount = 0;

        for (Object type : types) {
            StringList[] wordsOfType = wordsByType.get(type);
            if (wordsOfType != null) {
                for (int flags = 0; flags < wordsOfType.length; flags++) {
                    if ((flags & onlyFlags) == onlyFlags) {
                        wordCount += wordsOfType[flags].size();
                    }
                }
            }
        }

        return wordCount;
    }

    public String getWord(Random random, Set<?> types, boolean onlySingleSyllables, boolean onlySpeakable) {
        int wordCount = getWordCount(types, onlySingleSyllables, onlySpeakable);
        if (wordCount == 0) {
            return null;
        }

        int onlyFlags = encodeFlags(onlySingleSyllables, onlySpeakable);

        // nextInt needs a positive bound, which the zero check above ensures.
        int index = random.nextInt(wordCount);

        // The lists are walked in the same order as in getWordCount, and each list's size is
        // subtracted until the index falls inside one. With sizes 10 and 5, index 12 selects entry
        // 2 of the second list. The types set must not change between the two passes.
        for (Object type : types) {
            StringList[] wordsOfType = wordsByType.get(type);
            if (wordsOfType != null) {
                for (int flags = 0; flags < wordsOfType.length; flags++) {
                    if ((flags & onlyFlags) == onlyFlags) {
                        int count = wordsOfType[flags].size();
                        if (index < count) {
                            return wordsOfType[flags].get(index);
                        }
                        index -= count;
                    }
                }
            }
        }

        // We should have returned before we get here
        throw new AssertionError();
    }

    /**
     * Writes one file per type, named by the type string and holding that type's words from all
     * four flag lists. The one-element set is reused for each type.
     */
    public void dump(File folder) throws IOException {
        Set<String> types = new HashSet<String>();
        for (String type : wordsByType.keySet()) {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(folder, type)));
            types.clear();
            types.add(type);
            try {
                dump(pw, types, false, false);
            } finally {
                pw.close();
            }
        }
    }

    /**
     * Each stored word is printed once, whatever its count, in type iteration order and then by
     * flags 0 to 3.
     */
    public void dump(PrintWriter pw, Set<?> types, boolean onlySingleSyllables, boolean onlySpeakable) {
        int onlyFlags = encodeFlags(onlySingleSyllables, onlySpeakable);

        for (Object type : types) {
            StringList[] wordsOfType = wordsByType.get(type);

            if (wordsOfType != null) {
                for (int flags = 0; flags < wordsOfType.length; flags++) {
                    if ((flags & onlyFlags) == onlyFlags) {
                        wordsOfType[flags].dump(pw);
                    }
                }
            }
        }
    }

    // Get the type of a word as the maximum level of the definitions matching its chords
    private String getType(Word word) {
        // Integer.MIN_VALUE marks that no definition has matched yet.
        int level = Integer.MIN_VALUE;
        // For each chord in the word
        for (int i = 0; i < word.getChordCount(); i++) {
            long keys = word.getChordKeys(i);
            long definitionKeys = 0;
            for (int k = 0; k < definitions.length; k++) {
                if ((keys & definitions[k].getChordKeys()) == definitions[k].getChordKeys()
                    && (keys & definitions[k].getIllegalChordKeys()) == 0) {
                    if (level < definitions[k].getLevel()) {
                        level = definitions[k].getLevel();
                    }
                    // definitionKeys gathers every key covered by the matching definitions.
                    definitionKeys |= definitions[k].getChordKeys();
                }
            }
            // In complete mode, a chord with keys outside every matching definition is logged, but
            // the word is still kept.
            if (keys != definitionKeys && complete) {
                logger.log(Level.INFO, LogText.getIncompleteChordDefinition(encoding.encodeChordKeys(keys)));
            }
        }
        if (level == Integer.MIN_VALUE) {
            if (complete) {
                logger.log(Level.INFO, LogText.getNoChordLevel(word.getText()));
            }
            return null;
        }
        // The type is the level as text: a word whose chords match levels 1 and 3 gets type "3".
        return String.valueOf(level);
    }

    /**
     * For example, a single-chord speakable word gives 1 + 2 = 3.
     */
    private static int encodeFlags(boolean singleSyllable, boolean speakable) {
        int flags = 0;
        if (singleSyllable) {
            flags += SINGLESYLLABLE;
        }
        if (speakable) {
            flags += SPEAKABLE;
        }
        return flags;
    }

}

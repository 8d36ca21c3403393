package nl.cybeto.velotrainer.keyboard;

/**
 * A Word is a text together with the keys of the chords to type it.
 * The chord keys are decoded using the given chord encoding.
 */
public class Word {

    private final String word;
    private final long[] keys;
    private final boolean speakable;

    public Word(String word, String chords, ChordEncoding chordEncoding, boolean speakable) {
        this.word = word;
        // The separator is used as a regular expression by String.split. Trailing empty fields are
        // dropped.
        String[] fields = chords.split(chordEncoding.getChordSeparator());
        this.keys = new long[fields.length];
        for (int i = 0; i < fields.length; i++) {
            this.keys[i] = chordEncoding.decodeChordKeys(fields[i]);
        }
        this.speakable = speakable;
    }

    public String getText() {
        return word;
    }

    public int getChordCount() {
        return keys.length;
    }

    public long getChordKeys(int i) {
        return keys[i];
    }

    public boolean isSpeakable() {
        return speakable;
    }
}

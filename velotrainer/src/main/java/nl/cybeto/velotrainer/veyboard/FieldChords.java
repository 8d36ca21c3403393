/*
 * Builds a two-way lookup between key bit patterns and the strings they produce, for one field
 * type. Each input chord string may mark a start and an end with a middle dot. The markers are
 * stripped, checked against the type's rules, and for most types used to generate extra accented
 * variants whose keys add the accent's bits. Every generated chord is indexed by its keys, which
 * must be unique, and by its string. Lookups either mask incoming keys to the type's own bits or
 * collect the chords for every prefix of a text.
 */
package nl.cybeto.velotrainer.veyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.cybeto.velotrainer.keyboard.Chord;

public class FieldChords {

    public static enum Type {
        LEFT, MIDDLE, RIGHT, LEFTMIDDLE, MIDDLERIGHT, LEFTMIDDLERIGHT, SYMBOL
    }

    /**
     * offset is applied to the stripped start marker position (0 = the character at start, -1 =
     * the one just before it). keys are OR-ed into the base chord's keys for the accented variant.
     */
    private static class Accent {
        private final char withoutAccent;
        private final char withAccent;
        private final int offset;
        private final long keys;

        public Accent(final char withoutAccent, final char withAccent, final int offset, final long keys) {
            this.withoutAccent = withoutAccent;
            this.withAccent = withAccent;
            this.offset = offset;
            this.keys = keys;
        }
    }

    /**
     * Each withAccent character appears only once in this table, so the normalising loop in
     * addWithExplicitAccents maps every accented character back to exactly one base letter.
     */
    private static final Accent[] accents = new Accent[] {
        new Accent('n', '\u00f1', -1, 16388L),

        new Accent('a', '\u00e1', 0, 16384L),
        new Accent('a', '\u00e0', 0, 68719476736L),
        new Accent('a', '\u00e2', 0, 68719493120L),
        new Accent('a', '\u00e4', 0, 68719476740L),

        new Accent('e', '\u00e9', 0, 16384L),
        new Accent('e', '\u00e8', 0, 68719476736L),
        new Accent('e', '\u00ea', 0, 68719493120L),
        new Accent('e', '\u00eb', 0, 68719476740L),

        new Accent('i', '\u00ed', 0, 16384L),
        new Accent('i', '\u00ec', 0, 68719476736L),
        new Accent('i', '\u00ee', 0, 68719493120L),
        new Accent('i', '\u00ef', 0, 68719476740L),

        new Accent('o', '\u00f3', 0, 16384L),
        new Accent('o', '\u00f2', 0, 68719476736L),
        new Accent('o', '\u00f4', 0, 68719493120L),
        new Accent('o', '\u00f6', 0, 68719476740L),

        new Accent('u', '\u00fa', 0, 16384L),
        new Accent('u', '\u00f9', 0, 68719476736L),
        new Accent('u', '\u00fb', 0, 68719493120L),
        new Accent('u', '\u00fc', 0, 68719476740L),
        };
    
    /**
     * Keys to chord. A second chord with the same keys aborts construction in add.
     */
    private final Map<Long, Chord> keysToString = new HashMap<Long, Chord>();

    /**
     * Several chords may share one string, for example a base chord and an accented variant that
     * normalises back to it.
     */
    private final Map<String, Chord[]> stringToKeys = new HashMap<String, Chord[]>();

    private final long mask;

    private final int maxLength;

    /**
     * The local map shadows the field. Its lists are collected first and then copied into the
     * field as arrays. maxLength stays -1 when no chords are given, which makes getChordsFor
     * return an empty list.
     */
    public FieldChords(final Type type, final Chord... chords) {
        final Map<String, List<Chord>> stringToKeys = new HashMap<String, List<Chord>>();
        for (final Chord chord : chords) {
            add(type, stringToKeys, chord);
        }

        int maxLength = -1;
        for (final List<Chord> chordList : stringToKeys.values()) {
            final String string = chordList.get(0).getString();
            if (string.length() > maxLength) {
                maxLength = string.length();
            }
            this.stringToKeys.put(string, chordList.toArray(new Chord[chordList.size()]));
        }
        this.maxLength = maxLength;

        mask = getMask(type);
    }

    private void add(Type type, Map<String, List<Chord>> stringToKeys, Chord chord) {
        final StringBuilder sb = new StringBuilder(chord.getString());

        // start
        int start = sb.indexOf("\u00b7");        
        // Validation sees the start index found in the marked string, before any marker is
        // removed.
        validate(type, start, chord);

        if (start < 0) {
            start = 0;
        } else {
            sb.deleteCharAt(start);
        }

        // end
        int end = sb.lastIndexOf("\u00b7");
        if (end < 0) {
            end = sb.length();
        } else {
            sb.deleteCharAt(end);
        }

        chord = new Chord(chord.getKeys(), sb.toString());
        add(stringToKeys, chord);

        switch (type) {
        case LEFT:
            // With start equal to end, the normalising loop does nothing and only offset -1 can
            // land inside the range. So a LEFT chord can only gain the ñ variant, and only on its
            // last character: "an" becomes "añ".
            addWithExplicitAccents(end, end, stringToKeys, chord);
            break;

        case MIDDLE:
        case LEFTMIDDLE:
        case MIDDLERIGHT:
        case LEFTMIDDLERIGHT:
            addWithExplicitAccents(start, end, stringToKeys, chord);
            break;

        case RIGHT:
        // No accent variants are generated for these types.
        case SYMBOL:
        }        
    }

    private static void validate(Type type, int start, Chord chord) {
        switch (type) {
        case LEFT:
            if (start >= 0) {
                throw new IllegalArgumentException(chord.toString());
            }
            break;

        // No break here, so MIDDLE and MIDDLERIGHT must have their start marker at position 0 and
        // must also pass the length check below.
        case MIDDLE:
        case MIDDLERIGHT:
            if (start != 0) {
                throw new IllegalArgumentException(chord.toString());
            }

        case LEFTMIDDLE:
        case LEFTMIDDLERIGHT:
            // Requires the marker plus at least one following character. For example "·a" has
            // start 0 and length 2, which is at least 0 + 2. When there is no marker (start -1),
            // the string only needs to be non-empty.
            if (chord.getString().length() < start + 2) {
                throw new IllegalArgumentException(chord.toString());
            }
            break;

        case RIGHT:
        case SYMBOL:
            break;
        }
        
    }

    private void addWithExplicitAccents(final int start, final int end,
            final Map<String, List<Chord>> stringToKeys, final Chord chord) {
        // The variants are built from a copy in which explicit accents inside the range are
        // replaced by their base letters. The base chord was already added with its original
        // string.
        final StringBuilder sb = new StringBuilder(chord.getString());
        for (int i = start; i < end; i++) {
            for (final Accent a : accents) {
                if (sb.charAt(i) == a.withAccent) {
                    sb.setCharAt(i, a.withoutAccent);
                }
            }
        }

        for (final Accent a : accents) {
            final int index = start + a.offset;
            // Accepts only positions inside the range before end. When the letter there matches,
            // one variant is produced for each accent of that letter: for 'e', that is four chords
            // with four different added key sets.
            if (index >= 0 && index < end && sb.charAt(index) == a.withoutAccent) {
                final StringBuilder sbWithAccent = new StringBuilder(sb.toString());
                sbWithAccent.setCharAt(index, a.withAccent);
                add(stringToKeys, new Chord(chord.getKeys() | a.keys,
                        sbWithAccent.toString()));
            }
        }
    }

    private void add(Map<String, List<Chord>> stringToKeys,
            final Chord newChord) {
        List<Chord> existingChords = stringToKeys.get(newChord.getString());
        if (existingChords == null) {
            existingChords = new ArrayList<Chord>();
            stringToKeys.put(newChord.getString(), existingChords);
        }
        existingChords.add(newChord);

        // The chord has already been appended to the string list before this check, but the
        // exception ends construction anyway.
        Chord existingChord = keysToString.put(newChord.getKeys(), newChord);
        if (existingChord != null) {
            throw new IllegalArgumentException(newChord.toString());
        }
    }

    /**
     * Each mask keeps only the bits this field type reads, so getChordFor ignores keys pressed for
     * other fields. LEFTMIDDLERIGHT and SYMBOL share one mask.
     */
    private static long getMask(final Type type) {
        switch (type) {
        case LEFT:
            return 68719509502L;
        case MIDDLE:
            return 68753014788L;
        case RIGHT:
            return 137405415428L;
        case LEFTMIDDLE:
            return 68753031166L;
        case MIDDLERIGHT:
            return 137438937092L;
        case LEFTMIDDLERIGHT:
        case SYMBOL:
            return 137438953470L;
        default:
            throw new IllegalArgumentException(String.valueOf(type));
        }
    }

    /**
     * Matches exactly after masking. Returns null when no chord has that masked pattern.
     */
    public Chord getChordFor(final long keys) {
        return keysToString.get(keys & mask);
    }

    /**
     * Tries every prefix of s from the empty string up to maxLength characters, so the result is
     * ordered shortest match first. If an empty-string chord exists, it is always included.
     */
    public List<Chord> getChordsFor(String s) {
        final List<Chord> result = new ArrayList<Chord>();
        final int length = Math.min(maxLength, s.length());

        for (int i = 0; i <= length; i++) {
            final String substring = s.substring(0, i);
            final Chord[] chords = stringToKeys.get(substring);
            if (chords != null) {
                for (final Chord chord : chords) {
                    result.add(chord);
                }
            }
        }
        return result;
    }

    /**
     * HashMap.keySet is a live view backed by the field map, not a copy.
     */
    public Set<String> getString() {
        return stringToKeys.keySet();
    }
}

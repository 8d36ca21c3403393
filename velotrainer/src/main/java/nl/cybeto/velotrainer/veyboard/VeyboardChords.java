/*
 * Translates between pressed-key bitmasks and typed text for one language. It uses rows of fields:
 * each field contributes one chord, and a row's chord joins the fields' strings and ORs their
 * keys. Key lookup tries rows in order and lets the first row yielding anything decide. Text
 * lookup enumerates every way the rows can spell the start of a syllable and keeps only the
 * results that key lookup maps back to the same chord. Both directions apply the state by
 * capitalizing the first letter and either prefixing a space or adding the NOSPACE bit. The
 * corrector splits syllables, weighs keys and picks among duplicates.
 */
package nl.cybeto.velotrainer.veyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordList;

public class VeyboardChords {

    private static Logger logger = Logger.getLogger(VeyboardChords.class.getName());

    /**
     * Any key set containing every bit of one of these masks never forms a chord and is rejected
     * before the rows are searched.
     */
    private static final long [] ILLEGAL_KEYS = { 0x0005000L, 0x1400000000L, 0x400009000L };
    
    /**
     * Fixed chords for the three modifier-only key sets. The NOSPACE key alone types a single
     * space; the two capital variants type nothing.
     */
    private static final Chord CAPITAL_CHORD = new Chord(VeyboardKeys.CAPITAL_BIT, "");
    private static final Chord NOSPACE_CHORD = new Chord(VeyboardKeys.NOSPACE_BIT, " ");
    private static final Chord CAPITAL_NOSPACE_CHORD = new Chord(VeyboardKeys.CAPITAL_BIT | VeyboardKeys.NOSPACE_BIT, "");
    private static final Chord [] NO_CHORDS = new Chord[0];
    private static final Chord [] SPACE_ONLY_CHORDS = new Chord[] { NOSPACE_CHORD };

    private final String displayName;
    private final VeyboardCorrector corrector;
    /**
     * Row order matters: key lookup stops at the first row that yields a chord, even when that
     * chord's keys differ.
     */
    private final FieldChords [][] lines;
    
    /**
     * Constructor
     * @param displayName the name of the chords to be shown to the world when this object is selected from a list of candidates
     * @param corrector an object capable of correcting detected input
     * @param lines the array of lines that this class will process. The sequence is left-to-right in each line, followed from top to bottom of the array of lines.
     */
    public VeyboardChords(String displayName, VeyboardCorrector corrector, FieldChords [][] lines) {
        this.displayName = displayName;
        this.corrector = corrector;
        this.lines = lines;
    }
    
    @Override
    public String toString() {
        return displayName;
    }
    
    /**
     * Adds the corrector weight of each chord in left and subtracts the same sum for right, so a
     * negative result means left weighs less. Weights 3 and 2 against 4 give 1, and two empty
     * lists give 0.
     */
    public int compare(ChordList left, ChordList right) {
        int result = 0;
        for (int i  = 0; i < left.size(); i++) {
            result += corrector.getWeight(left.get(i).getKeys());
        }
        for (int i  = 0; i < right.size(); i++) {
            result -= corrector.getWeight(right.get(i).getKeys());
        }
        return result;
    }
    
    public Chord getChordForKeys(long keys, VeyboardState veyboardState) {
        if (keys == VeyboardKeys.CAPITAL_BIT) {
            return CAPITAL_CHORD;
        }
        if (keys == VeyboardKeys.NOSPACE_BIT) {
            return NOSPACE_CHORD;
        }
        if (keys == (VeyboardKeys.CAPITAL_BIT | VeyboardKeys.NOSPACE_BIT)) {
            return CAPITAL_NOSPACE_CHORD;
        }
        
        // The int literal 0xfffffffe is -2 and widens to a long with every bit set except bit 0,
        // so only the lowest bit is cleared before the row search.
        Chord chord = getChordForKeys(keys & 0xfffffffe);
        if (chord == null) {
            return null;
        }
        ChordState chordState = ChordState.getChordState(chord);
        if (veyboardState.willBeCapitalized()) {
            String s = chord.getString();
            chord = new Chord(chord.getKeys(), Character.toUpperCase(s.charAt(0)) + s.substring(1));
        }
        // When the state calls for a space, a held NOSPACE key is folded into the chord's keys;
        // otherwise a leading space is added to the text.
        if (veyboardState.willHaveSpaceBefore(chordState)) {
            if ((keys & VeyboardKeys.NOSPACE_BIT) == 0x0) {
                chord = new Chord(chord.getKeys(), " " + chord.getString());
            } else {
                chord = new Chord(chord.getKeys() | VeyboardKeys.NOSPACE_BIT, chord.getString());
            }
        }
        // The result is null unless every pressed bit is covered by the chord's keys plus any
        // NOSPACE bit added above.
        if (chord.getKeys() != keys) {
            chord = null;
        }
        return chord;
    }
    
    private Chord getChordForKeys(long keys) {
        // The capital key alone never matches a row chord.
        if (keys == VeyboardKeys.CAPITAL_BIT) {
            return null;
        }
        for (int i = 0; i < ILLEGAL_KEYS.length; i++) {
            if ((keys & ILLEGAL_KEYS[i]) == ILLEGAL_KEYS[i]) {
                return null;
            }
        }
        // If the first row producing a chord matches the keys exactly, that chord is returned. If
        // it matches only partly, null is returned without trying later rows.
        for (FieldChords [] fields: lines) {
            Chord chord = getChordForKeys(fields, keys);
            if (chord != null) {
                if (chord.getKeys() == keys) {
                    return chord;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Each field gives its chord for the full keys or, failing that, for the keys without the
     * accent bits; a field with neither ends the row with null. The result may cover fewer keys
     * than were pressed, which the caller checks.
     */
    private Chord getChordForKeys(FieldChords [] fields, long keys) {
        StringBuilder sb = new StringBuilder();
        long actualKeys = 0L;
        for (FieldChords field: fields) {
            Chord chord = field.getChordFor(keys);
            if (chord == null) {
                chord = field.getChordFor(keys & ~VeyboardKeys.ACCENT_BITS);
            }
            if (chord == null) {
                return null;
            }
            sb.append(chord.getString());
            actualKeys |= chord.getKeys();
        }
        return new Chord(actualKeys, sb.toString());
    }

    /**
     * Get chords needed for a portion of a word to be typed
     * @param string the portion of the word that we want to match
     * @param veyboardState the current keyboard state
     * @return an array of chords matching the start of the string
     */
    public Chord [] getChordsMatchingStartOf(String string, VeyboardState veyboardState) {
        if (string.length() == 0) {
            return NO_CHORDS;
        }
        // The leading space is removed and remembered, so matching uses the bare text and the
        // space is later restored or requested through the state.
        boolean hasSpaceBefore = string.charAt(0) == ' ';
        if (hasSpaceBefore) {
            if (string.length() == 1) {
                return SPACE_ONLY_CHORDS;
            }
            string = string.substring(1);
        }
        boolean isCapitalized = isCapitalized(string);
        ChordsWithState chordsWithState = new ChordsWithState();
        getChordsMatchingStartOf(string, veyboardState, hasSpaceBefore, isCapitalized, chordsWithState);
        // If the first character has a lowercase form, the lowercased text is searched too, into
        // the same collection. Capitalized targets thus also find lowercase syllables.
        if (Character.toLowerCase(string.charAt(0)) != string.charAt(0)) {
            getChordsMatchingStartOf(Character.toLowerCase(string.charAt(0)) + string.substring(1), veyboardState, hasSpaceBefore, isCapitalized, chordsWithState);
        }
        // Chords with equal text and state are merged, and the corrector keeps one per group. The
        // array order follows the hash map.
        return chordsWithState.getUnduplicatedChords(corrector);
    }
    
    /**
     * A string counts as capitalized when uppercasing its first character leaves it unchanged, so
     * a leading digit or symbol counts too. An empty string throws.
     */
    private boolean isCapitalized(String s) {
        char c = s.charAt(0);
        if (Character.toUpperCase(c) == c) {
            return true;
        }
        return false;
    }
    
    /**
     * Adds to the shared collection, so both searches made by the public method merge. Chords
     * without keys are skipped.
     */
    private void getChordsMatchingStartOf(String string, VeyboardState veyboardState, boolean hasSpaceBefore, boolean isCapitalized, ChordsWithState chordsWithState) {
        for (Chord chord: getChordsMatchingStartOf(corrector.splitSyllable(string))) {
            if (chord.getKeys() == 0L) {
                continue;
            }
            ChordState chordState = ChordState.getChordState(chord);
            // The branches are tried in this order. First, a needed space that the state won't
            // supply yields NOSPACE_CHORD. Next, lowercase text with a lowercase chord in a
            // capitalizing state yields the capital-plus-NOSPACE chord, and capitalized text with
            // a lowercase chord in a non-capitalizing state yields CAPITAL_CHORD. A capitalized
            // chord for lowercase text is dropped.
            if (hasSpaceBefore && !veyboardState.willHaveSpaceBefore(chordState)) {
                chordsWithState.add(NOSPACE_CHORD, ChordState.getChordState(NOSPACE_CHORD));
            } else if (!isCapitalized && !isCapitalized(chord.getString()) && veyboardState.willBeCapitalized()) {
                chordsWithState.add(CAPITAL_NOSPACE_CHORD, ChordState.getChordState(CAPITAL_NOSPACE_CHORD));
            } else if (isCapitalized && !isCapitalized(chord.getString()) && !veyboardState.willBeCapitalized()) {
                chordsWithState.add(CAPITAL_CHORD, ChordState.getChordState(CAPITAL_CHORD));
            } else if (!isCapitalized && isCapitalized(chord.getString())) {
                continue;
            } else {
                // Adjusts the chord the way getChordForKeys(long, VeyboardState) rebuilds one:
                // capitalize, then add either a leading space or the NOSPACE bit. An unchanged
                // chord is added as the same object.
                long chordKeys = chord.getKeys();
                String chordString = chord.getString();
                boolean changed = false;
                if (veyboardState.willBeCapitalized()) {
                    changed = true;
                    chordString = Character.toUpperCase(chordString.charAt(0)) + chordString.substring(1);
                }
                if (veyboardState.willHaveSpaceBefore(chordState)) {
                    changed = true;
                    if (hasSpaceBefore) {
                        chordString = " " + chordString;
                    } else {
                        chordKeys |=  VeyboardKeys.NOSPACE_BIT;
                    }
                }
                chordsWithState.add(changed ? new Chord(chordKeys, chordString) : chord, chordState);
            }
        }
    }
    
    /**
     * Keeps only chords whose keys look back up to an equal chord. This drops illegal key sets,
     * partial row matches and keys that an earlier row claims.
     */
    private List<Chord> getChordsMatchingStartOf(String string) {
        List<Chord> result = new ArrayList<Chord>();
        for (FieldChords [] fields: lines) {
            for (Chord chord: getChordsMatchingStartOf(fields, string)) {
                if (chord.equals(getChordForKeys(chord.getKeys()))) {
                    result.add(chord);
                }
            }
        }
        return result;
    }
    
    private List<Chord> getChordsMatchingStartOf(FieldChords [] fields, String string) {
        List<Chord> result = new ArrayList<Chord>();
        getChordsMatchingStartOf(fields, string, 0, new Chord[fields.length], result);
        return result;
    }

    /**
     * Works depth-first. Field i tries each chord it offers for the remaining text, strips that
     * chord's text from the front and recurses, so each full path becomes one combined chord; a
     * field with no matches ends its branch. The chords array is reused and read only at the leaf.
     */
    private void getChordsMatchingStartOf(FieldChords [] fields, String string, int i, Chord [] chords, List<Chord> result) {
        if (i == fields.length) {
            StringBuilder sb = new StringBuilder();
            long keys = 0L;
            for (Chord chord: chords) {
                sb.append(chord.getString());
                keys |= chord.getKeys();
            }
            result.add(new Chord(keys, sb.toString()));
            return;
        }
        for (Chord chord: fields[i].getChordsFor(string)) {
            chords[i] = chord;
            getChordsMatchingStartOf(fields, string.substring(chord.getString().length()), i + 1, chords, result);
        }
    }
    
    /**
     * Runs the text lookup over every concatenation of sorted field strings, one row at a time,
     * logging progress and exceptions. The count per row is the product of the field sizes.
     */
    public void testCorrector() {
        logger.info("start");
        for (int i = 0; i < lines.length; i++) {
            logger.info("step " + i);
            String [][] strings = new String[lines[i].length][];
            for (int j = 0; j < lines[i].length; j++) {
                Set<String> set = lines[i][j].getString();
                strings[j] = set.toArray(new String[set.size()]);
                Arrays.sort(strings[j]);
            }
            Tester tester = new Tester();
            testCorrector(strings, "", 0, tester);
            tester.finish();
        }
        logger.info("end");
    }
    
    private void testCorrector(String [][] fields, String prefix, int i, Tester tester) {
        if (i < fields.length) {
            for (String s: fields[i]) {
                testCorrector(fields, prefix + s, i + 1, tester);
            }
        } else {
            tester.test(prefix);
        }
    }
    
    /**
     * Tests the previous string only when the next one does not extend it; otherwise the previous
     * string counts as ignored. For example, after "ab" and then "abc", "ab" is ignored, and when
     * "b" follows, "abc" is tested.
     */
    private class Tester {
        private long tested = 0L;
        private long ignored = 0L;
        private String previous = "";
        
        private void test(String s) {
            if (!s.startsWith(previous)) {
                // Progress is logged every ten million tests.
                if ((++tested % 10000000L) == 0L) {
                    logger.info(tested + ":" + ignored + ":" + previous);
                }
                try {
                    getChordsMatchingStartOf(previous, VeyboardState.INITIAL_STATE);
                } catch (Exception e) {
                    logger.log(Level.WARNING, previous, e);
                }
            } else {
                ignored++;
            }
            previous = s;
        }
        
        /**
         * The empty string never starts with a non-empty previous string, so this call forces the
         * last string to be tested.
         */
        private void finish() {
            test("");
            logger.info(tested + ":" + ignored + ":" + previous);
        }
    }
    
    /**
     * Groups chords by text and ChordState, so different key sets giving the same result collapse
     * into one choice.
     */
    private static class ChordsWithState {
        
        private final Map<StringWithState, List<Chord>> map = new HashMap<StringWithState, List<Chord>>();

        public void add(Chord chord, ChordState chordState) {
            StringWithState stringWithState = new StringWithState(chord.getString(), chordState);
            List<Chord> chords = map.get(stringWithState);
            if (chords == null) {
                chords = new ArrayList<Chord>();
                map.put(stringWithState, chords);
            }
            chords.add(chord);
        }

        public Chord [] getUnduplicatedChords(VeyboardCorrector unduplicator) {
            List<Chord> result = new ArrayList<Chord>();
            for (List<Chord> chords: map.values()) {
                result.add(unduplicator.unduplicate(chords));
            }
            return result.toArray(new Chord[result.size()]);
        }
        
    }

    /**
     * Map key for ChordsWithState. Nulls are rejected in the constructor, so hashCode and equals
     * use both fields unchecked.
     */
    private static class StringWithState {
        
        private final String string;
        private final ChordState chordState;
        
        public StringWithState(String string, ChordState chordState) {
            if (string == null || chordState == null) {
                throw new NullPointerException();
            }
            this.string = string;
            this.chordState = chordState;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + string.hashCode();
            result = prime * result + chordState.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            StringWithState other = (StringWithState) obj;
            if (string.equals(other.string) && chordState.equals(other.chordState)) {
                return true;
            } else {
                return false;
            }
        }

    }
}

package nl.cybeto.velotrainer.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.nls.LogText;

/**
 * A class for splitting strings (containing letters) into sequences of chords.
 */
public class SyllableDecomposor {

    private static final Logger logger = Logger.getLogger(SyllableDecomposor.class.getName());

    // Comparators
    // We use an inner class because we need the keyboard object.
    private class ChordListComparator implements Comparator<ChordList> {

        public int compare(ChordList left, ChordList right) {
            return SyllableDecomposor.this.compare(left, right);
        }
    }

    private class ChordComparator implements Comparator<Chord> {

        public int compare(Chord left, Chord right) {
            return SyllableDecomposor.this.compare(left, right);
        }
    }

    // Comparators
    private final ChordListComparator CHORD_LIST_COMPARATOR = new ChordListComparator();
    private final ChordComparator CHORD_COMPARATOR = new ChordComparator();

    // The keyboard containing the chords that we use.
    private final Keyboard keyboard;

    public SyllableDecomposor(Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * Split a syllable into keyboard presses.
     *
     * @pre <code>syllable != null</code>.
     */
    public ChordList syllableToChords(State state, String syllable) {
        // We do a depth-first search for the ChordLists with the least number of chords
        // and from all these ChordLists take the first one by the ChordList comparator.
        ArrayList<ChordList> optimalChordListList = new ArrayList<ChordList>();
        decompose(new ChordList(state), syllable, optimalChordListList);

        if (optimalChordListList.size() == 0) { // Cannot decompose chord? Return it as a chord without keys
            logger.log(Level.INFO, LogText.getCannotDecomposeChord(syllable));
            ChordList dummy = new ChordList(state);
            dummy.add(new Chord(0L, syllable));
            return dummy;
        }

        // Sort and return the first one
        Collections.sort(optimalChordListList, CHORD_LIST_COMPARATOR);
        ChordList optimalChordList = optimalChordListList.get(0);

        // Log duplicate matches. Do for all optimal results
        HashSet<ChordList> optimalChordListSet = new HashSet<ChordList>(optimalChordListList);
        // A HashSet is used so each distinct equal-ranking alternative is logged only once.
        for (ChordList duplicateChordList : optimalChordListSet) {
            if (!duplicateChordList.equals(optimalChordList)
                    && compare(duplicateChordList, optimalChordList) == 0) {
                logger.log(Level.FINE, LogText.getDuplicateDecomposition(optimalChordList.toString(),
                        duplicateChordList.toString()));
            }
        }

        return optimalChordList;
    }

    private void decompose(ChordList previousChordList, String syllable, List<ChordList> optimalChordLists) {
        // First do length check. If this requires more than the optimal chords so far, we're done.
        int previousChordListSize = previousChordList.size();
        // With no result yet, the bound is effectively unlimited.
        int optimalChordListSize = optimalChordLists.size() == 0 ? Integer.MAX_VALUE
                : optimalChordLists.get(0).size();

        if (syllable.length() > 0) {
            // Prunes any branch that already needs as many chords as the best result. A branch of
            // equal length could only tie, and ties are found when the remaining syllable becomes
            // empty.
            if (previousChordListSize < optimalChordListSize) { // May have more than current best result
                Chord[] startingChords = keyboard.getChordsMatchingStartOf(syllable,
                        previousChordList.getEndState());
                // Sorting makes the search order deterministic.
                Arrays.sort(startingChords, CHORD_COMPARATOR);

                // Depth-first search
                for (int i = 0; i < startingChords.length; i++) {
                    Chord startingChord = startingChords[i];
                    previousChordList.add(startingChord);
                    // The chord must match the start of the syllable, so the rest of the syllable
                    // starts after the chord's text.
                    decompose(previousChordList, syllable.substring(startingChord.getString().length()),
                            optimalChordLists);
                    // Undoes the add above, so previousChordList is back to the caller's state
                    // after the loop.
                    previousChordList.remove();
                }
            }
        } else {
            // Did match syllable exactly. Interested if result is same or better than optimal result
            if (previousChordListSize < optimalChordListSize) {
                optimalChordLists.clear();
            }
            if (previousChordListSize <= optimalChordListSize) {
                // A copy is stored, because previousChordList keeps changing as the search
                // continues.
                optimalChordLists.add((ChordList) previousChordList.clone());
            }
        }
    }

    private int compare(ChordList left, ChordList right) {
        int result = keyboard.compare(left, right);
        if (result == 0) {
            // Only reached when the keyboard ranks both lists equal. Chords are then compared in
            // order. This assumes right is at least as long as left, which holds when both come
            // from the same search with equal size.
            for (int i = 0; i < left.size() && result == 0; i++) {
                result = compare(left.get(i), right.get(i));
            }
        }
        return result;
    }

    private int compare(Chord left, Chord right) {
        // The arguments are reversed, so chords sort in descending order of string, then of keys.
        int result = right.getString().compareTo(left.getString());
        if (result == 0) {
            result = new Long(right.getKeys()).compareTo(new Long(left.getKeys()));
        }
        return result;
    }

}

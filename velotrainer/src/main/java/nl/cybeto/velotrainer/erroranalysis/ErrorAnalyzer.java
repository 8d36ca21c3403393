/*
 * Compares a typed text with its target text chord by chord, and records each small difference as
 * a keyboard error in two stores: one that builds up over every exercise and one that holds only
 * the latest exercise. The decomposor splits both texts into arrays of chord lists, which are
 * mapped through one Equivalencer and diffed. Each change is handled as a single extra chord, a
 * single missing chord, or a run of up to three replaced chords. For each error, an example is cut
 * from the target text around the change, and its bad counterpart is built by splicing the faulty
 * chord into a copy of that example.
 */
package nl.cybeto.velotrainer.erroranalysis;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Decomposor;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.util.KeyboardSettings;
import nl.cybeto.velotrainer.util.diff.Change;
import nl.cybeto.velotrainer.util.diff.Diff;
import nl.cybeto.velotrainer.util.diff.Equivalencer;

/**
 * Analyze the differences between a good text and bad text.
 * <p>
 * Both texts are decomposed into chords and compared. Missing chords, extra chords and changed chords are recorded
 * as errors, each with a good and a bad example taken from the good text.
 */
public class ErrorAnalyzer implements EvaluationModel {

    private final KeyboardSettings keyboardSettings;
    private final ErrorAnalysisData allData;
    /**
     * Cleared at the start of every analysis, while allData keeps every error.
     */
    private final ErrorAnalysisData lastData;
    /**
     * Always replaced together with decomposor by setKeyboard, because the decomposor is built
     * from this keyboard.
     */
    private Keyboard keyboard;
    private Decomposor decomposor;

    public ErrorAnalyzer(KeyboardSettings keyboardSettings, ErrorAnalysisData allData, ErrorAnalysisData lastData) {

        this.keyboardSettings = keyboardSettings;
        this.allData = allData;
        this.lastData = lastData;
        setKeyboard();
        // From now on, any property change of the settings rebuilds the keyboard and decomposor.
        keyboardSettings.addPropertyChangeListener(new KeyboardChangeListener());
    }

    private void setKeyboard() {

        keyboard = keyboardSettings.getKeyboard();
        decomposor = new Decomposor(keyboard);
    }

    @Override
    public void setExerciseData(int finalTextLength, int duration, int errorCount, Object original, Object changed) {

        // If either argument is not a String, nothing happens and lastData keeps the previous
        // exercise's errors.
        if(original instanceof String && changed instanceof String) {
            analyze(decomposor.textToChords(keyboard.getInitialState(), (String)original),
                    decomposor.textToChords(keyboard.getInitialState(), (String)changed));
        }
    }

    private void analyze(ChordList[] goodChords, ChordList[] badChords) {

        lastData.clear();
        // Both arrays share one Equivalencer, so the diff compares values from a common mapping;
        // index 0 is the good text and index 1 the bad text.
        Equivalencer equivalencer = new Equivalencer(new ChordList[][] { goodChords, badChords });
        Diff diff = new Diff(equivalencer.getEquivs(0), equivalencer.getEquivs(1));
        // X values of a change index the flattened good chords, and Y values index the flattened
        // bad chords.
        for(int i=0;i<diff.getChangeCount();i++) {
            Change change = diff.getChange(i);
            // Example text around the position of the change in the good text
            IndexedChordList goodExample = calculateExample(goodChords, change.getXStart());
            // Here yLength is at most 1, so the loop runs at most once. Longer insertions, and
            // mixed changes that are not equal-length runs of at most three chords, are not
            // recorded.
            if(change.getXLength()==0 && change.getYLength()<=1) {
                // There are additional characters in the bad chord compared to the good chord
                for(int chordIndex=0;chordIndex<change.getYLength();chordIndex++) {
                    addExtraChordError(goodExample.chordList, goodExample.index, getChord(badChords, change.getYStart()+chordIndex));
                }
            } else if(change.getYLength()==0 && change.getXLength()<=1) {
                // There are missing characters in the bad chord compared to the good chord
                for(int chordIndex=0;chordIndex<change.getXLength();chordIndex++) {
                    addMissingChordError(goodExample.chordList, goodExample.index+chordIndex);
                }
            } else if (change.getXLength()==change.getYLength() && change.getXLength()<=3) {
                // Changes of more than 3 adjacent chords are ignored.
                // There are changed characters compared to the good chord
                for(int chordIndex=0;chordIndex<change.getXLength();chordIndex++) {
                    // Good and bad chords pair up by position: a two-chord change at xStart 5 and
                    // yStart 4 pairs good 5 with bad 4, and good 6 with bad 5.
                    addChangeChordError(goodExample.chordList, goodExample.index+chordIndex, getChord(badChords, change.getYStart()+chordIndex));
                }
            }
        }
    }

    private void addMissingChordError(ChordList goodChords, int chordIndex) {
        // An index past the end of the example list, as when a change runs into the next list,
        // records nothing.
        if(chordIndex < goodChords.size()) {
            ChordList badChords = copyHead(goodChords, chordIndex);
            copyTail(goodChords, chordIndex+1, badChords);
            // The missing chord's keys are the good keys, and 0 stands for no bad keys.
            addError(goodChords.get(chordIndex).getKeys(), 0, goodChords, badChords);
        }
    }

    private void addExtraChordError(ChordList goodChords, int chordIndex, Chord extraChord) {
        if(chordIndex < goodChords.size()) {
            ChordList badChords = copyHead(goodChords, chordIndex);
            // The extra chord goes in before the chord at chordIndex, and copyTail starts at
            // chordIndex, so no good chord is dropped.
            addKeys(badChords, extraChord);
            copyTail(goodChords, chordIndex, badChords);
            addError(0, extraChord.getKeys(), goodChords, badChords);
        }
    }

    private void addChangeChordError(ChordList goodChords, int chordIndex, Chord changeChord) {
        if(chordIndex < goodChords.size()) {
            ChordList badChords = copyHead(goodChords, chordIndex);
            addKeys(badChords, changeChord);
            // Starting at chordIndex+1 skips the replaced good chord.
            copyTail(goodChords, chordIndex+1, badChords);
            addError(goodChords.get(chordIndex).getKeys(), changeChord.getKeys(), goodChords, badChords);
        }
    }

    private ChordList copyHead(ChordList original, int headLength) {
        ChordList copy = (ChordList)original.clone();
        // Trims the clone until exactly headLength chords remain, leaving the original list
        // unchanged.
        while(copy.size()>headLength) {
            copy.remove();
        }
        return copy;
    }

    private void copyTail(ChordList original, int tailStart, ChordList dest) {
        for(int i=tailStart;i<original.size();i++) {
            addKeys(dest, original.get(i));
        }
    }

    private void addKeys(ChordList chordList, Chord chord) {
        // The chord is found by its keys against the end state of the list so far, so every chord
        // after a spliced one is resolved in the state that chord leaves.
        chordList.add(keyboard.getChordForKeys(chord, chordList.getEndState()));
    }

    private void addError(long goodKeys, long badKeys, ChordList goodExample, ChordList badExample) {
        allData.addError(goodKeys, badKeys, goodExample.getString(), badExample.getString());
        lastData.addError(goodKeys, badKeys, goodExample.getString(), badExample.getString());
    }

    private Chord getChord(ChordList[] chordLists, int offset) {

        // offset counts across all lists joined together. With list sizes 3 and 2, offset 4 skips
        // the first list (leaving 1) and returns chord 1 of the second list. An offset at or past
        // the total size throws.
        int remainingOffset = offset;
        for(int i=0;i<chordLists.length;i++) {
            if(remainingOffset<chordLists[i].size()) {
                return chordLists[i].get(remainingOffset);
            }
            remainingOffset = remainingOffset - chordLists[i].size();
        }
        throw new IndexOutOfBoundsException(LogText.getNoChordForIndex(offset));
    }

    private IndexedChordList calculateExample(ChordList[] chordLists, int offset) {

        // tailSize ends as the number of chords from offset to the end of the list that holds it.
        // Sizes 3 and 2 with offset 4 give -4+3=-1, then -1+2=1, so tailWord is 1 and tailSize is
        // 1.
        int tailSize = -offset;
        int tailWord;
        for(tailWord=0;tailWord<chordLists.length;tailWord++) {
            tailSize += chordLists[tailWord].size();
            if(tailSize>0) {
                break;
            }
        }

        // This happens for an insertion at the very end. The empty list then fails the size check
        // in the add methods, so nothing is recorded.
        if(tailWord>=chordLists.length) {
            // The offset lies beyond the last chord: use an empty example
            return new IndexedChordList(new ChordList(keyboard.getInitialState()), 0);
        }

        // This is 1 when a list follows tailWord, else 0. That following list takes part in
        // re-decomposition but is left out of the example.
        int longerWordCount = Math.min(1, chordLists.length-tailWord-1);
        // Adds one preceding list at a time and re-decomposes from the initial state, stopping at
        // the first candidate whose tail reproduces the original chords. This gives the shortest
        // such context.
        for(int headWord=0;headWord<=tailWord;headWord++) {
            ChordList[] candidate = getSubstringChords(chordLists, tailWord-headWord, tailWord+1+longerWordCount);
            if(hasEqualTails(chordLists[tailWord], candidate[candidate.length-1-longerWordCount], tailSize)) {
                ChordList c = (ChordList)candidate[0].clone();
                // Chords are copied directly, without addKeys, because the candidate was already
                // decomposed as one text.
                for(int i=1;i<candidate.length-longerWordCount;i++) {
                    for(int j=0;j<candidate[i].size();j++) {
                        c.add(candidate[i].get(j));
                    }
                }
                // The tailSize chords end c, so this index points at the chord at offset.
                return new IndexedChordList(c, c.size()-tailSize);
            }
        }
        // Reached only if even the full prefix through tailWord, re-decomposed, does not reproduce
        // the tail.
        throw new RuntimeException(LogText.getImpossible());
    }

    private ChordList[] getSubstringChords(ChordList[] chords, int startIndex, int endIndex) {

        StringBuilder substring = new StringBuilder();
        for(int i=startIndex;i<endIndex;i++) {
            substring.append(chords[i].getString());
        }
        return decomposor.textToChords(keyboard.getInitialState(), substring.toString());
    }

    private boolean hasEqualTails(ChordList original, ChordList substring, int tailSize) {

        // A list shorter than tailSize never matches.
        if(original.size()>=tailSize && substring.size()>=tailSize) {
            for(int i=1;i<=tailSize;i++) {
                // Compares backwards from the last chord using Chord.equals.
                if(!original.get(original.size()-i).equals(substring.get(substring.size()-i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // Just a container for a chord list and an index, returned from calculateExample
    private static class IndexedChordList {

        private ChordList chordList;
        private int index;
        private IndexedChordList(ChordList chordList, int index) {
            this.chordList = chordList;
            this.index = index;
        }
    }

    private class KeyboardChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setKeyboard();
        }
    }
}

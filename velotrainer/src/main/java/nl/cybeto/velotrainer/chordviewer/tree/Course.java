/*
 * Read-only course: a name plus an indexed list of chords, each with type, name, key patterns,
 * chapters and text.
 */
package nl.cybeto.velotrainer.chordviewer.tree;

public interface Course {
    String getName();

    int getNumberOfChords();

    Chord getChord(final int index);

    public interface Chord {
        String getType();

        String getName();

        long[] getChords();

        String[] getChapters();

        String getText();
    }
}

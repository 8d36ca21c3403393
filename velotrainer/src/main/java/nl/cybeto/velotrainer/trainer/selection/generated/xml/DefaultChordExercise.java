package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.WordResource;

/**
 * Default exercise that consists of a series of chords.
 */

public class DefaultChordExercise extends DefaultExercise {
    
    private Random random;
    private Chord[] chords;
    
    /**
     * Creates a new exercise.
     * 
     * @param name the name of the exercise.
     * @param count the number of chords in the generated text.
     */
    public DefaultChordExercise(String name, int count) {
        super(name, count);
        clearData();
    }
    
    public void fillData(Random random, List<Definition> definitions, WordResource wordResource) {
        this.random = random;
        // The set drops duplicate chords, assuming Chord defines equality, so a duplicate does not
        // weigh more in the random draw.
        HashSet<Chord> values = new HashSet<Chord>();
        for (int i = 0; i < definitions.size(); i++) {
            Definition definition = definitions.get(i);
            if (levels.contains(String.valueOf(definition.getLevel()))) {
                values.add(new Chord(definition.getChordKeys(), definition.getValue()));
            }
        }
        chords = values.toArray(new Chord[values.size()]);
    }
    
    public void clearData() {
        random = null;
        chords = null;
    }
    
    /**
     * Requires a fillData call first. Consecutive chords always differ: after the first pick, one
     * index fewer is drawn and indices at or above the last are moved up by one. Example: 4
     * chords, last 2, draw 0..2, a draw of 2 becomes 3. One chord is repeated; with none, nextInt(0)
     * throws on the first pick.
     */
    public Object getData(boolean onlySpeakable) {
        Chord[] data = new Chord[count];
        int lastIndex = -1;
        for (int i = 0; i < count; i++) {
            int index;
            if (lastIndex < 0 || chords.length == 1) {
                index = random.nextInt(chords.length);
            } else {
                index = random.nextInt(chords.length - 1);
                if (index >= lastIndex) {
                    index++;
                }
            }
            data[i] = chords[index];
            lastIndex = index;
        }
        return data;
    }
    
    public Class<?> getType() {
        return Chord[].class;
    }
    
    public boolean isSpeakable() {
        return true;
    }
    
    public void dump(String folder) {
        // Nothing to do.
    }
}

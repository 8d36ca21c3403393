package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.trainer.selection.generated.Course;

/**
 * Abstract base class of an exercise.
 */

public abstract class DefaultExercise implements Course.Exercise {
    
    private final String name;
    protected final int count;
    /**
     * Levels are kept as strings because SymbolResource and the definition lookups use
     * String.valueOf(level) as the key; duplicates merge.
     */
    protected final Set<String> levels;
    
    protected DefaultExercise(String name, int count) {
        this.name = name;
        this.count = count;
        this.levels = new HashSet<String>();
    }
    
    /**
     * Adds the given level to the levels to be included in this exercise.
     * 
     * @param level the level.
     */
    public void addLevel(int level) {
        // Adding the same level twice has no effect because this is a set.
        levels.add(String.valueOf(level));
    }
    
    public String toString() {
        return name;
    }
    
    /**
     * Fills the data of the exercise.
     * When this function is called a 2nd time, it is allowed to drop the previously filled in data.
     *
     * @param random the random generator.
     * @param definitions the range of definitions to choose data from.
     * @param wordResource contains the words to be used in words.
     */
    public abstract void fillData(Random random, List<Definition> definitions, WordResource wordResource);
    
    /**
     * Clears the data of the exercise.
     */
    public abstract void clearData();
    
    /**
     * Dumps all the data of the exercise to a file with a name that is equal to the name of the exercise.
     * 
     * @param folder the folder where the file will be written.
     * @throws IOException when the data cannot be written to a file.
     */
    public abstract void dump(String folder) throws IOException;
}

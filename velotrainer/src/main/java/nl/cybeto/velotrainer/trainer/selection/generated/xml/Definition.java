package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import nl.cybeto.velotrainer.keyboard.WordResource;

/**
 * Definition which is suitable when the data in a word is a Java {@link String}.
 */

public class Definition extends WordResource.Definition {
    
    /**
     * The text that the chord produces.
     */
    private final String value;
    
    /**
     * Creates a new definition.
     * 
     * @param level the level.
     * @param chordKeys the keys that form the chord.
     * @param illegalChordKeys the keys that are not allowed as part of the chord.
     * @param value the value of the definition.
     */
    public Definition(int level, long chordKeys, long illegalChordKeys, String value) {
        super(level, chordKeys, illegalChordKeys);
        this.value = value;
    }
    
    /**
     * @return the value of the definition.
     */
    public String getValue() {
        return value;
    }
}

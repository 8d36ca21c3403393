package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import nl.cybeto.velotrainer.keyboard.ChordEncoding;
import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.keyboard.Words;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.trainer.selection.generated.Course;

import org.xml.sax.SAXException;

/**
 * Default course.
 */

public class DefaultCourse implements Course {
    
    private static final Logger logger = Logger.getLogger(DefaultCourse.class.getName());
    
    private final ArrayList<DefaultExercise> exercises;
    private final ArrayList<Definition> definitions;
    
    private String name;
    
    private boolean hasData;
    
    /**
     * Creates a new course.
     * 
     * @param course the name of the XML file that contains the course description.
     * @param chordEncoding selects how chords are encoded.
     */
    public DefaultCourse(String course, ChordEncoding chordEncoding)
    throws IOException, ParserConfigurationException, SAXException {
        // getResource resolves the name relative to this class's package unless it starts with
        // "/". A name that is not found gives null and fails in the next constructor.
        this(DefaultCourse.class.getResource(course), chordEncoding);
    }
    
    /**
     * Creates a new course.
     * 
     * @param courseURL where the XML file can be found that contains the course description.
     * @param chordEncoding selects how chords are encoded.
     */
    public DefaultCourse(URL courseURL, ChordEncoding chordEncoding)
    throws IOException, ParserConfigurationException, SAXException {
        
        exercises = new ArrayList<DefaultExercise>();
        definitions = new ArrayList<Definition>();
        
        name = null;
        hasData = false;
        
        // The stream is closed in finally, so it is also released when parsing throws.
        InputStream courseInputStream = courseURL.openStream();
        try {
            // The decoder fills this course and the definitions list as a side effect; the decoder
            // object itself is not kept.
            new CourseXmlDecoder(courseInputStream, this, chordEncoding, definitions);
        } finally {
            courseInputStream.close();
        }
    }
    
    /**
     * Sets the name of the course. Called by the XML decoder.
     * 
     * @param name the name of the course.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Adds an exercise to the course.
     * 
     * @param exercise the exercise.
     */
    public void add(DefaultExercise exercise) {
        exercises.add(exercise);
    }
    
    /**
     * Loads the data (words, symbols) of all exercises in the course.
     * 
     * @param words the words to be used in the course.
     * @param callback if not <code>null</code>, provides feedback about the progress in filling exercises.
     * @throws IOException when the words cannot be read properly.
     */
    public void fillData(Words words, WordResource.Callback callback) throws IOException {
        // One random generator is shared by every exercise, so the exercises draw from the same
        // sequence.
        Random random = new Random();
        // One WordResource built over all definitions is shared by every exercise; each exercise
        // then filters it by its own levels.
        WordResource wordResource = new WordResource(words, definitions, true, callback);
        for (int i = 0; i < exercises.size(); i++) {
            DefaultExercise exercise = exercises.get(i);
            exercise.fillData(random, definitions, wordResource);
        }
        // Set only after every exercise is filled, so a failure part way leaves hasData false.
        hasData = true;
    }
    
    public void clearData() {
        hasData = false;
        for (int i = 0; i < exercises.size(); i++) {
            DefaultExercise exercise = exercises.get(i);
            exercise.clearData();
        }
    }
    
    public boolean hasData() {
        return hasData;
    }
    
    public String getName() {
        return name;
    }
    
    public int getNumberOfExercises() {
        return exercises.size();
    }
    
    public Course.Exercise getExercise(int i) {
        return exercises.get(i);
    }
    
    /**
     * Validates the definitions and logs the definitions that are hidden.
     * 
     * @param chordEncoding selects how chords are encoded.
     */
    protected void validateDefinitions(ChordEncoding chordEncoding) {
        // Reports pairs where def1, at a lower level, uses every key of def2 and none of def2's
        // illegal keys, which is what the message calls a hidden definition. Cost is quadratic in
        // the number of definitions.
        for (Definition def1 : definitions) {
            for (Definition def2 : definitions) {
                if (def1.getLevel() < def2.getLevel()) {
                    if ((def2.getChordKeys() & def1.getChordKeys()) == def2.getChordKeys()
                    && (def2.getIllegalChordKeys() & def1.getChordKeys()) == 0) {
                        logger.info(LogText.getHiddenDefinition(
                        name, toString(def1, chordEncoding), toString(def2, chordEncoding)));
                    }
                }
            }
        }
    }
    
    private static String toString(Definition def, ChordEncoding chordEncoding) {
        return new StringBuilder()
        .append("[level=").append(def.getLevel())
        .append(",keys=").append(chordEncoding.encodeChordKeys(def.getChordKeys()))
        .append(",illegalKeys=").append(chordEncoding.encodeChordKeys(def.getIllegalChordKeys()))
        .append(",value=").append(def.getValue())
        .append("]")
        .toString();
    }
}

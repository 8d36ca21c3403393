package nl.cybeto.velotrainer.erroranalysis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Random;

/**
 * Tool to take a list of phrases and combine them into an exercise file.
 */
public class ExerciseGenerator {

    /** Phrases to combine into an exercise */
    private final ArrayList<String> phrases;

    /** Random */
    private final Random random;

    /**
     * Create a new {@link ExerciseGenerator} with a default seeded random generator.
     */
    public ExerciseGenerator() {
        phrases = new ArrayList<String>();
        // Without a seed, the phrase order differs from run to run. The seeded constructor gives a
        // repeatable order for the same phrases added in the same order.
        random = new Random();
    }

    /**
     * Create a new {@link ExerciseGenerator}, using the given seed for the random generator.
     *
     * @param seed Seed for the random generator.
     */
    public ExerciseGenerator(long seed) {
        phrases = new ArrayList<String>();
        random = new Random(seed);
    }

    /**
     * Add a phrase.
     *
     * @param phrase Phrase to add to the exercise.
     */
    public void addPhrase(String phrase) {
        phrases.add(phrase);
    }

    /**
     * Generate a new exercise and write it to a file.
     *
     * @param file File to write the generated exercise to.
     *
     * @throws IOException In case of a file write error.
     */
    public void generateText(File file) throws IOException {
        // FileWriter uses the platform's default charset.
        FileWriter writer = new FileWriter(file);
        try {
            generateText(writer);
        } finally {
            writer.close();
        }
    }

    /**
     * Generate a new exercise using the submitted phrases.
     * <p>
     * Phrases are removed in a <em>random</em> order and written to the <code>writer</code>, separated by a space,
     * until no phrases remain.
     *
     * @param writer Writer to which the exercise text should be written.
     *
     * @throws IOException A {@link #generateText(File) file write error}.
     */
    protected void generateText(Writer writer) throws IOException {
        // Stopping at one phrase keeps a trailing space off the last phrase. Each call consumes
        // the phrases, so a second call or an empty list writes nothing.
        while(phrases.size()>1) {
            writer.write(removePhrase()+' ');
        }
        if(phrases.size()>0) {
            writer.write(removePhrase());
        }
    }

    /**
     * Retrieve and remove a phrase at random.
     *
     * @return Retrieved phrase, with leading and trailing whitespace removed.
     */
    private String removePhrase() {
        // nextInt(size) needs size > 0, which both callers ensure.
        return phrases.remove(random.nextInt(phrases.size())).trim();
    }
}

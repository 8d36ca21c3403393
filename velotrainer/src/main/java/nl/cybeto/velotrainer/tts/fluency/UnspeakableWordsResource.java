package nl.cybeto.velotrainer.tts.fluency;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.keyboard.StringList;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.AbstractResource;

/**
 * Immutable set of "unspeakable" words. Words in this list are not spoken.
 * The words in the resource must be in ascending order; words out of order are skipped.
 */
public class UnspeakableWordsResource extends AbstractResource {

    private static final Logger logger = Logger.getLogger(UnspeakableWordsResource.class.getName());

    /**
     * The set of words not to speak.
     */
    private final StringList unspeakableWords;

    /**
     * Holds the last accepted word, so each new word must sort strictly after it. Duplicates and
     * out-of-order words are rejected.
     */
    private String previousWord = null;

    public UnspeakableWordsResource(URL resource) throws IOException {
        this.unspeakableWords = new StringList();
        read(resource);
    }

    @Override
    protected void handle(String word, int lineNumber, URL resource) {

        // Words are compared after lowercasing, so the file order is checked case-insensitively.
        // For example, "Apple" after "apple" is a duplicate.
        word = word.toLowerCase();
        if (previousWord == null || previousWord.compareTo(word) < 0) {
            // StringList needs a byte value; 1 only marks that the word is present.
            unspeakableWords.add(word, (byte) 1);
            previousWord = word;
        }
        else {
            logger.warning(LogText.getUnspeakableWordsNotOrdered(word));
        }
    }

    /**
     * @param word the word to test
     * @return true, if this word must not be spoken.
     */
    public boolean contains(String word) {

        return unspeakableWords.contains(word.toLowerCase());
    }
}

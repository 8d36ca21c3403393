/*
 * Starts the Dutch and English Veyboards once, as the application does, by running activators
 * against one shared service repository. Typing feeds each chord's keys through getChordForKeys
 * from the initial state and advances the state after each chord. The tests compare typed text
 * with expected words, with decomposed text, with the word list and with compiled chord files, and
 * check hyphenation.
 */
package nl.cybeto.velotrainer.veyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Decomposor;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.KeyboardColorsActivator;
import nl.cybeto.velotrainer.keyboard.State;
import nl.cybeto.velotrainer.keyboard.Word;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.tts.AccessibilityActivator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Dutch and the English Veyboard, started as the application starts them, from their resources.
 */
public class VeyboardTest {

    /**
     * Set once in startKeyboards and shared by every test.
     */
    private static Keyboard dutch;
    private static Keyboard english;

    @BeforeClass
    public static void startKeyboards() throws Exception {
        ServiceRepository repository = new DefaultServiceRepository();
        // The colors and accessibility activators run first, in the same repository the Veyboard
        // activators then register into.
        new KeyboardColorsActivator().start(repository, new Properties());
        new AccessibilityActivator().start(repository, new Properties());
        dutch = startVeyboard(repository, "VeyboardNL", "nl");
        english = startVeyboard(repository, "VeyboardEN", "en");
    }

    private static Keyboard startVeyboard(ServiceRepository repository, String id, String language) throws Exception {
        Properties properties = new Properties();
        properties.setProperty("id", id);
        properties.setProperty("language", language);
        new VeyboardActivator().start(repository, properties);
        // Relies on getServices listing keyboards in registration order, so the one this activator
        // just added is last; for English, the Dutch keyboard comes before it.
        List<Keyboard> keyboards = new ArrayList<Keyboard>(repository.getServices(Keyboard.class));
        return keyboards.get(keyboards.size() - 1);
    }

    /**
     * Types the chords from the keyboard's initial state.
     */
    private static String type(Keyboard keyboard, long... chords) {
        StringBuilder text = new StringBuilder();
        State state = keyboard.getInitialState();
        for (long keys : chords) {
            // The Chord passed in carries only the keys, with a placeholder text. The keyboard
            // returns its own chord for those keys in the current state, and the state moves on by
            // that chord so each following chord is read in context.
            Chord chord = keyboard.getChordForKeys(new Chord(keys, "?"), state);
            text.append(chord.getString());
            state = state.next(chord);
        }
        return text.toString();
    }

    private static String type(Keyboard keyboard, String encodedChord) {
        // Decodes the keyboard's text form of a chord sequence, such as tj3, into the long key
        // values to type.
        return type(keyboard, keyboard.getChordEncoding().decodeChordKeys(encodedChord));
    }

    @Test
    public void chordTypedByItsKeysGivesItsText() {
        assertEquals("de", type(dutch, "tj3"));
        assertEquals("$", type(dutch, "^s"));
        assertEquals("the", type(english, "th3"));
        assertEquals("$", type(english, "^s"));
        // a line of a left table that reads the left S key as "a"
        assertEquals("across", type(english, "scr4SJ"));
    }

    @Test
    public void textIsDecomposedIntoChordsThatTypeItBack() {
        assertTypedBack(dutch, "Het is 12 uur, zei de kat.");
        assertTypedBack(english, "The small fox runs across, it's 42!");
    }

    private static void assertTypedBack(Keyboard keyboard, String text) {
        // Flattens every ChordList from the decomposition into one key sequence, then types it
        // from the initial state; the result must equal the text exactly, capitals, digits and
        // punctuation included.
        List<Long> keys = new ArrayList<Long>();
        for (ChordList chords : new Decomposor(keyboard).textToChords(keyboard.getInitialState(), text)) {
            for (int i = 0; i < chords.size(); i++) {
                keys.add(chords.get(i).getKeys());
            }
        }
        long[] chords = new long[keys.size()];
        for (int i = 0; i < chords.length; i++) {
            chords[i] = keys.get(i);
        }
        assertEquals(text, type(keyboard, chords));
    }

    @Test
    public void wordIsHyphenatedByThePatterns() {
        assertArrayEquals(new String[] { "woor", "den", "boek" }, dutch.hyphenatePhrase("woordenboek"));
        assertArrayEquals(new String[] { "hy", "phen", "ation" }, english.hyphenatePhrase("hyphenation"));
    }

    @Test
    public void wordListHoldsWordCountWordsThatTheirChordsType() {
        for (Keyboard keyboard : new Keyboard[] { dutch, english }) {
            int count = 0;
            for (Word word : keyboard.getWords()) {
                long[] chords = new long[word.getChordCount()];
                for (int i = 0; i < chords.length; i++) {
                    chords[i] = word.getChordKeys(i);
                }
                assertEquals(word.getText(), type(keyboard, chords));
                count++;
            }
            // Also checks that iterating the word list visits exactly as many words as its size
            // reports.
            assertEquals(keyboard.getWords().size(), count);
        }
    }

    @Test
    public void wordsCompilerWritesChordsThatTheDifferCounts() throws Exception {
        StringWriter compiled = new StringWriter();
        new WordsCompiler(english).compileChords(new StringReader("the\nacross\n"), compiled);
        // Each input line becomes one line holding the encoded chords, a space and the word;
        // splitting on any line break keeps the check independent of the separator.
        assertEquals(Arrays.asList("th3 the", "scr4SJ across"), Arrays.asList(compiled.toString().split("\\R")));
        // The reference gives across the chord scr4S instead of scr4SJ, so the differ reports 1.
        assertEquals(1, WordsWithChordsDiffer.diff(new StringReader(compiled.toString()), new StringReader("th3 the\nscr4S across\n")));
    }

}

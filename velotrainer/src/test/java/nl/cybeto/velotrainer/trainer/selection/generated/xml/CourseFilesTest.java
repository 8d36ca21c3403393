/*
 * Runs two tests. The first goes through four course XML files with their keyboards: each chord
 * element's keys must type its value. Each course is then built as a DefaultCourse from the
 * keyboard's words and its exercises are checked. Text exercises must consist of known words once
 * symbols are removed, and chord exercises must hold 30 chords that each type their own string. A
 * handler on the WordResource logger collects messages, and none may appear. The second test
 * checks that a chord exercise with one definition repeats it.
 */
package nl.cybeto.velotrainer.trainer.selection.generated.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.Word;
import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.trainer.TrainerParts;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The generated course of each keyboard option, read as GeneratedController reads it.
 */
public class CourseFilesTest {

    /**
     * Kept in a static field so the logger, and the handler added to it, stay strongly reachable,
     * as java.util.logging holds loggers only weakly.
     */
    private static final Logger wordResourceLogger = Logger.getLogger(WordResource.class.getName());

    /**
     * Asks the keyboard which chord the key mask types from its initial state and returns that
     * chord's string. The "no chord" chord passed in only carries the keys.
     */
    private static String type(Keyboard keyboard, long keys) {
        return keyboard.getChordForKeys(new Chord(keys, "no chord"), keyboard.getInitialState()).getString();
    }

    @Test
    public void coursesDecodeTypeTheirChordsAndGenerateFromTheWordList() throws Exception {
        final StringBuilder log = new StringBuilder();
        // Collects each logged message on its own line. The handler is added once and stays on the
        // logger for the rest of the test.
        wordResourceLogger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }
            public void flush() {}
            public void close() {}
        });
        // Each pair is {course resource, keyboard id}; each keyboard serves two course files.
        String[][] courses = { { "VeyboardNL.xml", "VeyboardNL" }, { "VeyboardInternationalNL.xml", "VeyboardNL" },
            { "VeyboardEN.xml", "VeyboardEN" }, { "VeyboardInternationalEN.xml", "VeyboardEN" } };
        for (String[] course : courses) {
            Keyboard keyboard = TrainerParts.getKeyboard(course[1]);
            Set<String> words = new HashSet<String>();
            for (Word word : keyboard.getWords()) {
                // Words are lowercased so that the check below, which lowercases the text, matches
                // regardless of case.
                words.add(word.getText().toLowerCase());
            }
            Set<String> symbols = new HashSet<String>();
            // each chord's keys type its value on the keyboard
            NodeList chords = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(DefaultCourse.class.getResourceAsStream(course[0])).getElementsByTagName("chord");
            for (int i = 0; i < chords.getLength(); i++) {
                Element chord = (Element) chords.item(i);
                long keys = keyboard.getChordEncoding().decodeChordKeys(chord.getAttribute("keys"));
                assertEquals(course[0] + " " + chord.getAttribute("keys"), chord.getAttribute("value"), type(keyboard, keys));
                // Only chords marked with spaceBeforeFraction are collected as symbols, which are
                // removed from text exercises below.
                if (chord.hasAttribute("spaceBeforeFraction")) {
                    symbols.add(chord.getAttribute("value"));
                }
            }
            DefaultCourse defaultCourse = new DefaultCourse(course[0], keyboard.getChordEncoding());
            // Fills the course's exercises from the keyboard's words before they are read; the
            // second argument is null here.
            defaultCourse.fillData(keyboard.getWords(), null);
            for (int i = 0; i < defaultCourse.getNumberOfExercises(); i++) {
                Object data = defaultCourse.getExercise(i).getData(false);
                String name = course[0] + " " + defaultCourse.getExercise(i);
                if (data instanceof String) {
                    String text = (String) data;
                    assertTrue(name, text.length() > 0);
                    // symbols go between the words
                    for (String symbol : symbols) {
                        // Each symbol becomes a space. For example, with "," as a symbol, "huis,
                        // kat" becomes "huis  kat", which the " +" split below treats as one
                        // separator.
                        text = text.replace(symbol, " ");
                    }
                    // trim drops spaces left at the ends by replaced symbols, so split does not
                    // yield an empty first word.
                    for (String word : text.trim().toLowerCase().split(" +")) {
                        assertTrue(name + ": " + word, words.contains(word));
                    }
                } else {
                    // Non-string data is cast to a Chord array, and each chord exercise here must
                    // hold exactly 30 chords.
                    assertEquals(name, 30, ((Chord[]) data).length);
                    for (Chord chord : (Chord[]) data) {
                        assertEquals(name, chord.getString(), type(keyboard, chord.getKeys()));
                    }
                }
            }
        }
        // every key of every word is defined in each course
        assertEquals("", log.toString());
    }

    @Test
    public void aChordExerciseOfOneChordRepeatsIt() {
        // Built with 3 as the second constructor argument, and the expected array below holds
        // three chords.
        DefaultChordExercise exercise = new DefaultChordExercise("one chord", 3);
        exercise.addLevel(1);
        // The expected Chord(5L, "d") takes its keys and string from this definition's 5L and "d".
        exercise.fillData(new Random(), Arrays.asList(new Definition(1, 5L, 0L, "d")), null);
        Chord chord = new Chord(5L, "d");
        // The exercise's chords are separate objects from chord, so the assertion relies on
        // Chord.equals comparing keys and string.
        assertArrayEquals(new Chord[] { chord, chord, chord }, (Chord[]) exercise.getData(false));
    }
}

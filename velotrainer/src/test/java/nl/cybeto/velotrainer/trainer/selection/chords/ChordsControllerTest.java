/*
 * Opens the chords dialog of the shared ChordsController by clicking its button on the event
 * thread and finds the dialog by polling all windows. Two keyboard layout components get two
 * decoded key masks and OK is clicked. After the change event, each space-separated word of the
 * generated text is looked up in the keyboard's words. At least one of its chords must contain
 * every key of one of the chosen chords. The test is skipped without a display.
 */
package nl.cybeto.velotrainer.trainer.selection.chords;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.Word;
import nl.cybeto.velotrainer.trainer.SelectionModel;
import nl.cybeto.velotrainer.trainer.TrainerParts;

import org.junit.Test;

/**
 * A chords exercise: two chords chosen on the keyboard pictures of the dialog give a text of
 * words that each hold one of them (the dialog needs a display, e.g. xvfb-run).
 */
public class ChordsControllerTest {

    @Test(timeout = 30000)
    public void exerciseHoldsTheChosenChords() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        final ChordsController chords = TrainerParts.getService(SelectionModel.class, ChordsController.class);
        Keyboard keyboard = TrainerParts.getKeyboard("VeyboardEN");
        chords.setKeyboard(keyboard);
        final CountDownLatch chosen = new CountDownLatch(1);
        chords.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                chosen.countDown();
            }
        });
        // invokeLater returns at once, so the test thread is free to poll for the dialog while the
        // click is handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                chords.getChordsButton().doClick();
            }
        });
        ChordsDialogController dialog = null;
        // Polls every 10 ms until a showing ChordsDialogController exists; the test timeout ends
        // the loop if none appears.
        while (dialog == null) {
            Thread.sleep(10);
            for (Window window : Window.getWindows()) {
                if (window instanceof ChordsDialogController && window.isShowing()) {
                    dialog = (ChordsDialogController) window;
                }
            }
        }
        // Two key masks decoded with the keyboard's chord encoding, one for each chosen chord.
        final long[] keys = { keyboard.getChordEncoding().decodeChordKeys("th"), keyboard.getChordEncoding().decodeChordKeys("sh") };
        final ChordsDialogController chordsDialog = dialog;
        // Both layouts are set and OK is clicked in one runnable on the event thread, so the keys
        // are in place when OK is handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chordsDialog.getKeyboardLayoutComponent(0).getKeyboardLayout().setKeys(keys[0]);
                chordsDialog.getKeyboardLayoutComponent(4).getKeyboardLayout().setKeys(keys[1]);
                chordsDialog.getOkButton().doClick();
            }
        });
        // await has no limit of its own; the test timeout covers a change event that never comes.
        chosen.await();
        Map<String, Word> words = new HashMap<String, Word>();
        // Indexes the keyboard's words by text. A generated word missing from it makes get return
        // null, and the loop below then fails with a NullPointerException.
        for (Word word : keyboard.getWords()) {
            words.put(word.getText(), word);
        }
        String text = chords.getExerciseData(false);
        assertTrue(text.length() > 0);
        for (String wordText : text.split(" ")) {
            Word word = words.get(wordText);
            boolean holdsChord = false;
            for (int i = 0; i < word.getChordCount(); i++) {
                for (long chord : keys) {
                    // A word chord holds a chosen chord when every bit of that chord is set in it.
                    // For example, word keys 0b1110 & chord 0b0110 gives 0b0110, a match. The |=
                    // keeps any earlier match.
                    holdsChord |= (word.getChordKeys(i) & chord) == chord;
                }
            }
            assertTrue(wordText, holdsChord);
        }
    }
}

/*
 * Runs a four-chord exercise through the shared ChordController at a set pace. As each chord's
 * text appears in the target pane, a KEY_TYPED event is fed to the pane's listeners. Chords 0 and
 * 2 get their own character and chords 1 and 3 get 'x', so two errors are expected. The finish
 * callback releases a latch, after which the labels and the single recorded evaluation are
 * checked.
 */
package nl.cybeto.velotrainer.trainer.execution.chord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.trainer.TrainerParts;

import org.junit.Test;

/**
 * A chord exercise at a pace, of which every other chord is typed right and the others wrong.
 */
public class ChordControllerTest {

    @Test(timeout = 20000)
    public void rightAndWrongChordsAreCountedAndEvaluated() throws Exception {
        ChordController chord = TrainerParts.getService(ExecutionModel.class, ChordController.class);
        Keyboard keyboard = TrainerParts.getKeyboard("VeyboardNL");
        // The controller gets the same keyboard whose chord encoding decodes the chord keys below.
        chord.setKeyboard(keyboard);
        // 120 characters per minute: half a second for each chord of one character
        chord.getSpeedTextField().setInteger(120);
        chord.setTrainingBusy(true);
        // Cleared just before start, so the one evaluation asserted at the end comes from this
        // run.
        TrainerParts.evaluations.clear();
        String[] keys = { "tj", "n", "3", "cj" };
        // strings[i] is the text the pane must show for chords[i]; the two arrays are matched by
        // index.
        String[] strings = { "d", "n", "e", "g" };
        Chord[] chords = new Chord[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Each chord is built from its decoded key mask with an empty string; the text to wait
            // for comes from strings[i].
            chords[i] = new Chord(keyboard.getChordEncoding().decodeChordKeys(keys[i]), "");
        }
        final CountDownLatch done = new CountDownLatch(1);
        chord.start(chords, new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        for (int i = 0; i < chords.length; i++) {
            // Busy-waits until the pane shows the i-th chord's text, so each typed event answers
            // the chord currently shown. The test timeout bounds the wait.
            while (!chord.getTargetTextPane().getText().equals(strings[i])) {
                Thread.sleep(2);
            }
            for (KeyListener listener : chord.getTargetTextPane().getKeyListeners()) {
                // Calling the listeners directly skips the event queue. i % 2 == 0 picks the right
                // character for indexes 0 and 2 and 'x' for 1 and 3.
                listener.keyTyped(new KeyEvent(chord.getTargetTextPane(), KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, i % 2 == 0 ? strings[i].charAt(0) : 'x'));
            }
        }
        // The callback passed to start must count down within 10 seconds, or the assertion fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        chord.stop();
        assertEquals(GuiText.getLabelTrainerResultChordSize(4), chord.getTextSizeLabel().getText());
        assertEquals(GuiText.getLabelTrainerResultErrorCount(2), chord.getErrorCountLabel().getText());
        assertEquals(1, TrainerParts.evaluations.size());
        Object[] evaluation = TrainerParts.evaluations.get(0);
        // Only a lower bound is set on the duration because it depends on timing. Size 4 and
        // errorCount 2 are exact.
        assertTrue((Integer) evaluation[1] >= 1);
        assertArrayEquals(new Object[] { 4, 2 }, new Object[] { evaluation[0], evaluation[2] });
    }
}

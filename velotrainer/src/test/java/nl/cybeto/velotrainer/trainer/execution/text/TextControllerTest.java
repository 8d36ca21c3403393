/*
 * Starts a text exercise on the shared TextController with a text holding a double space and a
 * newline, and checks the target it shows. It then inserts a typed text with two wrong letters
 * straight into the entered document and stops. The error label and the one recorded evaluation
 * must report 22 characters, 2 errors and both texts.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.trainer.TrainerParts;

import org.junit.Test;

/**
 * A text exercise typed with wrong letters.
 */
public class TextControllerTest {

    @Test
    public void wrongLettersAreCountedAndEvaluated() throws Exception {
        TextController text = TrainerParts.getService(ExecutionModel.class, TextController.class);
        text.setKeyboard(TrainerParts.getKeyboard("VeyboardEN"));
        text.getShowErrorsCheckBox().setSelected(true);
        text.setTrainingBusy(true);
        TrainerParts.evaluations.clear();
        final CountDownLatch done = new CountDownLatch(1);
        // "the cat  sat on\nthe mat" is shown as "the cat sat on the mat", 22 characters, the size
        // expected in evaluation[0].
        text.start("the cat  sat on\nthe mat", new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // The latch is counted down by the runnable given to start; the target is read only after
        // that.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("the cat sat on the mat", text.getTargetTextComponent().getText());
        // the duration counts in whole seconds, and a run under one second is not evaluated
        Thread.sleep(1100);
        // Inserts the whole text at offset 0 in one call. It differs in "cot" and "mad", one
        // letter each, hence two errors.
        text.getEnteredTextComponent().getDocument().insertString(0, "the cot sat on the mad", null);
        text.stop();
        assertEquals(GuiText.getLabelTrainerResultErrorCount(2), text.getErrorCountLabel().getText());
        assertEquals(1, TrainerParts.evaluations.size());
        Object[] evaluation = TrainerParts.evaluations.get(0);
        assertEquals(22, evaluation[0]);
        // Only a lower bound is set on the duration because it depends on the sleep and on timing.
        assertTrue((Integer) evaluation[1] >= 1);
        assertArrayEquals(new Object[] { 2, "the cat sat on the mat", "the cot sat on the mad" },
            new Object[] { evaluation[2], evaluation[3], evaluation[4] });
    }
}

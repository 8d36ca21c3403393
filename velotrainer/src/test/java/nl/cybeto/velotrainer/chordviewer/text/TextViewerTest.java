/*
 * Types "de kat" into the text viewer and clicks its button until the button shows the done label,
 * recording the pressed keys after each click. The recorded keys must equal the chords that
 * Decomposor makes of the same text from the keyboard's initial state, one entry per chord, word
 * by word. One more click must return the button to its first label with no keys pressed.
 */
package nl.cybeto.velotrainer.chordviewer.text;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Decomposor;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.trainer.TrainerParts;
import nl.cybeto.velotrainer.util.Singletons;

import org.junit.Test;

public class TextViewerTest {

    @Test
    public void stepsThroughTheChordsOfATypedText() throws Exception {
        Keyboard keyboard = TrainerParts.getKeyboard("VeyboardNL");
        TextViewerController viewer = new TextViewerController(
            TrainerParts.getRepository().getService(Singletons.class).getTextAttributesSettings());
        viewer.setKeyboard(keyboard);
        viewer.getTextPane().setText("de kat");
        List<Long> expected = new ArrayList<Long>();
        // Flattens each word's chord list into one key mask per chord, in order, to match one
        // click per chord.
        for (ChordList word : new Decomposor(keyboard).textToChords(keyboard.getInitialState(), "de kat")) {
            for (int i = 0; i < word.size(); i++) {
                expected.add(word.get(i).getKeys());
            }
        }

        List<Long> shown = new ArrayList<Long>();
        // The do-while records the keys after every click, including the click that switches the
        // button to the done label, so the last chord is kept.
        do {
            viewer.getButton().doClick();
            shown.add(viewer.getKeyboardLayoutComponent().getKeyboardLayout().getPressedKeys());
        } while (!viewer.getButton().getText().equals(GuiText.getButtonChordViewerDone().toString()));
        // Pins the first chord to a fixed encoding that does not come from Decomposor, so a shared
        // error in both sides of the next assert is still caught.
        assertEquals(keyboard.getChordEncoding().decodeChordKeys("tj3"), (long) shown.get(0));
        assertEquals(expected, shown);

        viewer.getButton().doClick();
        assertEquals(GuiText.getButtonChordViewerFirst().toString(), viewer.getButton().getText());
        assertEquals(0L, viewer.getKeyboardLayoutComponent().getKeyboardLayout().getPressedKeys());
    }
}

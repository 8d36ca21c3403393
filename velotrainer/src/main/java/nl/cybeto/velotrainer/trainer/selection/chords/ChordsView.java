package nl.cybeto.velotrainer.trainer.selection.chords;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * Base class for the chords panel. This class is only responsible for the layout of the panel.
 * Any additional functionality should be placed in the controller.
 */
public class ChordsView extends JPanel {

    private JButton chordsButton = null;

    /**
     * The button fills the panel; the controller replaces its action and label.
     */
    public ChordsView() {
        setLayout(new BorderLayout(5, 0));
        add(getChordsButton(), BorderLayout.CENTER);
    }

    protected JButton getChordsButton() {
        if (chordsButton == null) {
            chordsButton = new JButton();
            GuiText.getButtonTrainerSelectFile().applyTo(chordsButton);
        }
        return chordsButton;
    }

}

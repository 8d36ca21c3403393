package nl.cybeto.velotrainer.trainer.selection.generated;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * The GeneratedView provides the gui component for selection of an
 * exercise.
 * 
 */
public class GeneratedView extends JPanel {

    // gui components
    private JComboBox exerciseComboBox;

    /**
     * Instantiates a new generate panel.
     */
    public GeneratedView() {
        setLayout(new BorderLayout());

        add(getExerciseComboBox(), BorderLayout.CENTER);
    }

    /**
     * Return the exercise combobox.
     * 
     * @return The exercise combobox.
     */
    protected JComboBox getExerciseComboBox() {
        // The combo box is created lazily so GeneratedController can use it through this getter,
        // and every call returns the same instance.
        if (exerciseComboBox == null) {
            exerciseComboBox = new JComboBox();
            // The combo box has no visible label, so an accessible name is set for screen readers.
            exerciseComboBox.getAccessibleContext().setAccessibleName(GuiText.getNameExercise());
        }

        return exerciseComboBox;
    }
}

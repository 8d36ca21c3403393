package nl.cybeto.velotrainer.trainer.selection.file;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * The FileView provides the gui components for selecting a text file.
 */
public class FileView extends JPanel {
    // the gui components
    private JTextField textFileTextField;
    private JButton textFileButton;

    /**
     * Construct the new object and initialize the gui components.
     */
    public FileView() {
        // The 5 pixel horizontal gap separates the text field from the browse button.
        setLayout(new BorderLayout(5, 0));

        add(getTextFileTextField(), BorderLayout.CENTER);
        add(getTextFileButton(), BorderLayout.EAST);
    }

    /**
     * Get the text file textfield component.
     * 
     * @return The text file textfield component.
     */
    protected JTextField getTextFileTextField() {
        // Components are created lazily so that subclass constructors can reach them through these
        // getters, and every call returns the same instance.
        if (textFileTextField == null) {
            textFileTextField = new JTextField();
            textFileTextField.setToolTipText(GuiText.getTooltipTrainerFile());
        }

        return textFileTextField;
    }

    /**
     * Get the text file button component.
     * 
     * @return The text file button component.
     */
    protected JButton getTextFileButton() {
        if (textFileButton == null) {
            textFileButton = new JButton();
            // The button gets its text from GuiText here; FileController replaces its action, and
            // BrowseAction applies the same text again.
            GuiText.getButtonTrainerSelectFile().applyTo(textFileButton);
        }

        return textFileButton;
    }
}

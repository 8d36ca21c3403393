package nl.cybeto.velotrainer.erroranalysis;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * View part of the error analysis tab: the list of recorded errors above the generate-text button.
 */
public class ErrorAnalysisView extends JPanel {

    // Components
    private JScrollPane errorScrollPane;
    private JList errorList;
    private JButton generateTextButton;

    public ErrorAnalysisView() {
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // Only the list has weight, so it takes all extra space.
        add(getErrorScrollPane(), gbc);

        // A fresh constraints object, so the weights and fill of the list cell do not carry over
        // to the button.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // Leaves a 5 pixel gap between the list and the button.
        gbc.insets = new Insets(5, 0, 0, 0);
        // No fill: the button stays at its preferred size, centred.
        add(getGenerateTextButton(), gbc);
    }

    /**
     * Each cell shows two keyboard pictures, so the list scrolls.
     */
    private JScrollPane getErrorScrollPane() {
        if (errorScrollPane == null) {
            errorScrollPane = new JScrollPane(getErrorList());
        }
        return errorScrollPane;
    }

    /**
     * Built on the first call. The constructor calls every getter, so all components exist once it
     * returns.
     */
    protected JList getErrorList() {
        if (errorList == null) {
            errorList = new JList();
            errorList.setToolTipText(GuiText.getTooltipErrorAnalysisList());
            // The accessible name is what assistive technology announces for the list.
            errorList.getAccessibleContext().setAccessibleName(GuiText.getNameErrorAnalysisList());
        }
        return errorList;
    }

    protected JButton getGenerateTextButton() {
        if (generateTextButton == null) {
            generateTextButton = new JButton();
            // The controller later replaces the text by setting an action.
            GuiText.getButtonErrorAnalysisGenerateText().applyTo(generateTextButton);
        }
        return generateTextButton;
    }
}

/*
 * Builds the trainer panel as three stacked rows: the exercise picker with its settings cards on
 * top, the execution cards in the middle taking all spare space, and the Start, Stop and Cancel
 * buttons below. Each component is created lazily by its getter on first call, so the constructor
 * and the subclass get the same instances whichever asks first. The protected getters let the
 * controller fill the card panels and wire the buttons.
 */
package nl.cybeto.velotrainer.trainer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * View part of the trainer GUI.
 */
public class TrainerView extends JPanel {

    // Components
    private JPanel exerciseSelectionPanel;
    private JComboBox selectionModelComboBox;
    private JPanel selectionModelCardPanel;
    private JPanel executionModelCardPanel;
    private JPanel buttonPanel;
    private JButton startButton;
    private JButton stopButton;
    private JButton cancelButton;

    public TrainerView() {
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 0, 5, 0);
        // Row 0 stretches horizontally only; the bottom inset of 5 separates it from the execution
        // area.
        add(getExerciseSelectionPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // This is the only row with weights, so it takes all resizing.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        add(getExecutionModelCardPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        // With no fill, the button row keeps its preferred width and is centred.
        gbc.insets = new Insets(5, 0, 0, 0);
        add(getButtonPanel(), gbc);
    }

    private JPanel getExerciseSelectionPanel() {
        if (exerciseSelectionPanel == null) {
            exerciseSelectionPanel = new JPanel();
            // The combo box keeps its preferred width at the west edge and the settings card takes
            // the rest, with 5 pixels between them.
            exerciseSelectionPanel.setLayout(new BorderLayout(5, 0));
            exerciseSelectionPanel.add(getSelectionModelComboBox(), BorderLayout.WEST);
            exerciseSelectionPanel.add(getSelectionModelCardPanel(), BorderLayout.CENTER);
        }
        return exerciseSelectionPanel;
    }

    protected JComboBox getSelectionModelComboBox() {
        if (selectionModelComboBox == null) {
            selectionModelComboBox = new JComboBox() {

                public Dimension getPreferredSize() {
                    Dimension size = super.getPreferredSize();
                    size.width += 5;
                    return size;
                }

            };
            selectionModelComboBox.getAccessibleContext().setAccessibleName(GuiText.getNameExerciseType());
        }
        return selectionModelComboBox;
    }

    /**
     * The controller adds a card to this panel under each selection model's id.
     */
    protected JPanel getSelectionModelCardPanel() {
        if (selectionModelCardPanel == null) {
            selectionModelCardPanel = new JPanel();
            selectionModelCardPanel.setLayout(new CardLayout());
        }
        return selectionModelCardPanel;
    }

    /**
     * The controller adds a card to this panel under each execution model's class name.
     */
    protected JPanel getExecutionModelCardPanel() {
        if (executionModelCardPanel == null) {
            executionModelCardPanel = new JPanel();
            executionModelCardPanel.setLayout(new CardLayout());
        }
        return executionModelCardPanel;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            // One row of three equal-width cells, 10 pixels apart horizontally.
            buttonPanel.setLayout(new GridLayout(1, 3, 10, 2));
            buttonPanel.add(getStartButton());
            buttonPanel.add(getStopButton());
            buttonPanel.add(getCancelButton());
        }
        return buttonPanel;
    }

    protected JButton getStartButton() {
        if (startButton == null) {
            startButton = new JButton();
            // Labels the button for the view alone; the controller later replaces this with an
            // action carrying the same text.
            GuiText.getButtonTrainerStart().applyTo(startButton);
        }
        return startButton;
    }

    protected JButton getStopButton() {
        if (stopButton == null) {
            stopButton = new JButton();
            GuiText.getButtonTrainerStop().applyTo(stopButton);
        }
        return stopButton;
    }

    protected JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            GuiText.getButtonTrainerCancel().applyTo(cancelButton);
        }
        return cancelButton;
    }
}

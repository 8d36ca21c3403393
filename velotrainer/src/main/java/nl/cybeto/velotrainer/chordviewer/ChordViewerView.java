package nl.cybeto.velotrainer.chordviewer;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * View part of the chord viewer tab: the viewer choice above a card panel that shows one viewer.
 */
public class ChordViewerView extends JPanel {

    // Components
    private JComboBox viewerModelComboBox;
    private JPanel viewerModelCardPanel;

    public ChordViewerView() {
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 5, 0);
        // The combo box keeps its natural size at the top left, and its insets leave a small gap
        // above the viewer.
        add(getViewerModelComboBox(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // Only this row has weight, so the viewer takes all extra space.
        add(getViewerModelCardPanel(), gbc);
    }

    /**
     * Created on first call, so this constructor and the controller subclass share one instance.
     */
    protected JComboBox getViewerModelComboBox() {
        if (viewerModelComboBox == null) {
            viewerModelComboBox = new JComboBox();
            // A screen reader gets this name because the combo box has no visible label.
            viewerModelComboBox.getAccessibleContext().setAccessibleName(GuiText.getNameViewerType());
        }
        return viewerModelComboBox;
    }

    /**
     * Created on first call, so the layout is always a CardLayout when the controller casts it.
     */
    protected JPanel getViewerModelCardPanel() {
        if (viewerModelCardPanel == null) {
            viewerModelCardPanel = new JPanel();
            // One card per viewer model, keyed by its id, shown one at a time.
            viewerModelCardPanel.setLayout(new CardLayout());
        }
        return viewerModelCardPanel;
    }
}

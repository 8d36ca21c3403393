package nl.cybeto.velotrainer.erroranalysis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.Layout;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;

/**
 * Renderer for {@link KeyboardError}s in a list.
 */
public class ErrorRenderer extends JPanel implements ListCellRenderer {

    /**
     * Keyboard used to create the layouts.
     */
    private final Keyboard keyboard;

    /**
     * Settings that define what is spoken using accessibility speaker
     */
    private final ErrorAnalysisSettings settings;

    /**
     * Border painted when the cell has focus.
     */
    private final Border focusBorder = new BevelBorder(BevelBorder.LOWERED);

    /**
     * Border painted when the cell does not have focus.
     */
    private final Border normalBorder = new EtchedBorder(EtchedBorder.RAISED);

    /**
     * Keyboard layout preprogrammed with an error's {@link KeyboardError#getBadKeys() bad keys}
     * (see {@link #getKeyboardBadLayout()}).
     */
    private Layout keyboardBadLayout;

    /**
     * Keyboard layout preprogrammed with an error's {@link KeyboardError#getGoodKeys() good keys}
     * (see {@link #getKeyboardGoodLayout()}).
     */
    private Layout keyboardGoodLayout;

    /**
     * Checkbox that indicates whether the error is selected.
     */
    private JCheckBox selectedCheckBox;

    /**
     * Swing component to display the {@link #getKeyboardBadLayout()}.
     */
    private LayoutComponent keyboardBadLayoutComponent;

    /**
     * Swing component to display the {@link #getKeyboardGoodLayout()}.
     */
    private LayoutComponent keyboardGoodLayoutComponent;

    /**
     * Panel containing text labels next to the keyboards
     */
    private JPanel infoPanel;

    /**
     * Label displaying the number of times this error occurs
     */
    private JLabel infoExampleCountLabel;

    /**
     * Label displaying a good example of this error
     */
    private JLabel infoGoodExampleLabel;

    /**
     * Label displaying a bad example of this error
     */
    private JLabel infoBadExampleLabel;

    /**
     * Preferred size of the {@link #getInfoPanel()}.
     */
    private Dimension infoPanelPreferredSize;

    /**
     * Create a renderer for a list of keyboard errors.
     *
     * @param keyboard Keyboard with layout.
     * @param settings Settings that define what is spoken using accessibility speaker
     */
    public ErrorRenderer(Keyboard keyboard, ErrorAnalysisSettings settings) {

        // This one component is reused for every cell. getListCellRendererComponent must reset
        // every piece of displayed state, or values from the previous cell show through.
        this.keyboard = keyboard;
        this.settings = settings;
        setBorder(normalBorder);
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(0,0,0,5);
        // The checkbox, good keyboard and bad keyboard each keep their own column width. Only the
        // info panel in column 3 gets extra space, with weight 1 and fill BOTH.
        add(getSelectedCheckBox(), gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        // Creating the keyboard components first builds the info panel through
        // getInfoPanelPreferredSize. Its size is therefore measured with the placeholder label
        // texts, before any error is shown.
        add(getKeyboardGoodLayoutComponent(), gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        add(getKeyboardBadLayoutComponent(), gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0,5,0,0);
        add(getInfoPanel(), gbc);
    }

    /**
     * Initialize this component to represent a {@link KeyboardError}.
     *
     * @param list Not used
     * @param value Value to display
     * @param index Not used
     * @param isSelected Whether the cell is selected
     * @param cellHasFocus Whether the cell has focus
     * @return This component
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        setBorder(cellHasFocus ? focusBorder : normalBorder);
        // Values must be KeyboardErrors; anything else fails the cast.
        KeyboardError error = (KeyboardError)value;
        getSelectedCheckBox().setSelected(isSelected);
        // The ignored keys are passed to both layouts, so both keyboards mark the same keys as
        // ignored.
        getKeyboardBadLayout().setKeys(error.getBadKeys(), error.getIgnoredKeys());
        getKeyboardGoodLayout().setKeys(error.getGoodKeys(), error.getIgnoredKeys());
        getInfoExampleCountLabel().setText(GuiText.getLabelErrorAnalysisErrorCount(error.getExampleCount()));
        // The error needs at least one example. Only the first one is shown, but all are spoken.
        getInfoGoodExampleLabel().setText(GuiText.getLabelErrorAnalysisGoodExample(error.getGoodExample(0)));
        getInfoBadExampleLabel().setText(GuiText.getLabelErrorAnalysisBadExample(error.getBadExample(0)));
        StringBuilder sb = new StringBuilder();
        // The good and bad markers are always added for each example. The text and spelled-out
        // forms are added only when the settings ask for them, so with all four settings off the
        // name holds only the markers.
        for(int i=0;i<error.getExampleCount();i++) {
            sb.append(GuiText.getAccessibleErrorAnalysisGoodExample());
            if(settings.isSpeakTextGoodExample()) {
                sb.append(GuiText.getAccessibleErrorAnalysisExample(error.getGoodExample(i)));
            }
            if(settings.isSpeakLettersGoodExample()) {
                sb.append(GuiText.getAccessibleErrorAnalysisExample(AccessibilitySpeaker.spellOut(error.getGoodExample(i), " ")));
            }
            sb.append(GuiText.getAccessibleErrorAnalysisBadExample());
            if(settings.isSpeakTextBadExample()) {
                sb.append(GuiText.getAccessibleErrorAnalysisExample(error.getBadExample(i)));
            }
            if(settings.isSpeakLettersBadExample()) {
                sb.append(GuiText.getAccessibleErrorAnalysisExample(AccessibilitySpeaker.spellOut(error.getBadExample(i), " ")));
            }
        }
        // The accessible name belongs to this shared component, so it is rewritten on each render.
        getAccessibleContext().setAccessibleName(sb.toString());
        return this;
    }

    /**
     * Returns a keyboard layout that displays the bad keys.
     * <p>
     * Lazy initialization.
     *
     * @return keyboard layout that displays the bad keys.
     */
    private Layout getKeyboardBadLayout() {

        if(keyboardBadLayout == null) {
            // Both layouts are created from the same cached info panel size.
            keyboardBadLayout = keyboard.createLayout(getInfoPanelPreferredSize());
            keyboardBadLayout.setBackgroundColor(Color.red.darker());
        }
        return keyboardBadLayout;
    }

    /**
     * Returns a keyboard layout that displays the good keys.
     * <p>
     * Lazy initialization.
     *
     * @return keyboard layout that displays the good keys.
     */
    private Layout getKeyboardGoodLayout() {

        if(keyboardGoodLayout == null) {
            keyboardGoodLayout = keyboard.createLayout(getInfoPanelPreferredSize());
            keyboardGoodLayout.setBackgroundColor(Color.green.darker());
        }
        return keyboardGoodLayout;
    }

    /**
     * Returns a {@link JCheckBox}s to indicate if this error is selected.
     * <p>
     * Lazy initialization.
     *
     * @return {@link JCheckBox} to indicate if this error is selected.
     */
    private JCheckBox getSelectedCheckBox() {

        if(selectedCheckBox == null) {
            selectedCheckBox = new JCheckBox();
        }
        return selectedCheckBox;
    }

    /**
     * Returns a panel that displays the {@link #getKeyboardBadLayout() bad keys}.
     * <p>
     * Lazy initialization.
     *
     * @return panel that displays the {@link #getKeyboardBadLayout() bad keys}.
     */
    private LayoutComponent getKeyboardBadLayoutComponent() {

        if(keyboardBadLayoutComponent == null) {
            keyboardBadLayoutComponent = new LayoutComponent(getKeyboardBadLayout());
            // The minimum size is the layout's own size, so GridBagLayout does not squeeze the
            // keyboard below it when space runs short.
            keyboardBadLayoutComponent.setMinimumSize(getKeyboardBadLayout().getSize());
        }
        return keyboardBadLayoutComponent;
    }

    /**
     * Returns a panel that displays the {@link #getKeyboardGoodLayout() good keys}.
     * <p>
     * Lazy initialization.
     *
     * @return panel that displays the {@link #getKeyboardGoodLayout() good keys}.
     */
    private LayoutComponent getKeyboardGoodLayoutComponent() {

        if(keyboardGoodLayoutComponent == null) {
            keyboardGoodLayoutComponent = new LayoutComponent(getKeyboardGoodLayout());
            keyboardGoodLayoutComponent.setMinimumSize(getKeyboardGoodLayout().getSize());
        }
        return keyboardGoodLayoutComponent;
    }

    /**
     * Returns a panel to contain all other information components.
     * <p>
     * Lazy initialization.
     *
     * @return Panel to contain all other information components.
     */
    private JPanel getInfoPanel() {

        if(infoPanel == null) {
            infoPanel = new JPanel();
            infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
            // Vertical spacing is 10, 5, 5 and 10 pixels around the three labels.
            infoPanel.add(Box.createVerticalStrut(10));
            infoPanel.add(getInfoExampleCountLabel());
            infoPanel.add(Box.createVerticalStrut(5));
            infoPanel.add(getInfoGoodExampleLabel());
            infoPanel.add(Box.createVerticalStrut(5));
            infoPanel.add(getInfoBadExampleLabel());
            infoPanel.add(Box.createVerticalStrut(10));
        }
        return infoPanel;
    }

    /**
     * Returns a {@link JLabel} that displays the number of times this error occurs.
     * <p>
     * Lazy initialization.
     *
     * @return {@link JLabel} that displays the number of times this error occurs.
     */
    private JLabel getInfoExampleCountLabel() {

        if(infoExampleCountLabel == null) {
            infoExampleCountLabel = new JLabel();
            // These initial texts decide the info panel's preferred size. That size is measured
            // once and then used for the keyboard layouts.
            infoExampleCountLabel.setText(GuiText.getLabelErrorAnalysisErrorCount(0));
        }
        return infoExampleCountLabel;
    }

    /**
     * Returns a {@link JLabel} that displays an example of the good text.
     * <p>
     * Lazy initialization.
     *
     * @return {@link JLabel} that displays an example of the good text.
     */
    private JLabel getInfoGoodExampleLabel() {

        if(infoGoodExampleLabel == null) {
            infoGoodExampleLabel = new JLabel();
            infoGoodExampleLabel.setText(GuiText.getLabelErrorAnalysisGoodExample(null));
        }
        return infoGoodExampleLabel;
    }

    /**
     * Returns a {@link JLabel} that displays an example of the bad text.
     * <p>
     * Lazy initialization.
     *
     * @return {@link JLabel} that displays an example of the bad text.
     */
    private JLabel getInfoBadExampleLabel() {

        if(infoBadExampleLabel == null) {
            infoBadExampleLabel = new JLabel();
            infoBadExampleLabel.setText(GuiText.getLabelErrorAnalysisBadExample(null));
        }
        return infoBadExampleLabel;
    }

    /**
     * Returns the preferred size of the info panel.
     * <p>
     * Lazy initialization.
     *
     * @return Preferred size of the info panel.
     */
    private Dimension getInfoPanelPreferredSize() {

        if(infoPanelPreferredSize == null) {
            // The value is cached on first use. Later label texts do not change it.
            infoPanelPreferredSize = getInfoPanel().getPreferredSize();
        }
        return infoPanelPreferredSize;
    }
}

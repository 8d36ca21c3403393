/*
 * Holds the error-analysis options (a minimum example count, whether error groups are shown,
 * whether only the last errors are shown, and four speak flags), copies them to and from a
 * Properties object, and edits them in a Swing panel. Every private setter stores its value and
 * then notifies the registered PropertyChangeListeners synchronously, so anything listening
 * re-reads the getters. The widgets call those setters through Actions and a document listener,
 * while setProperties pushes loaded values back into the widgets. The panel also has a button
 * that, after a yes/no confirmation, clears the ErrorAnalysisData given to the constructor.
 */
package nl.cybeto.velotrainer.erroranalysis;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.IntegerField;

public class ErrorAnalysisSettings implements ComponentSettings {

    private static final Logger logger = Logger.getLogger(ErrorAnalysisSettings.class.getName());
    
    /**
     * Keys used by both setProperties and getProperties; renaming one means values saved under the
     * old key are no longer read back.
     */
    private static final String MIN_ERROR_EXAMPLES = "erroranalysis.minErrorExamples";
    private static final String SHOW_ERROR_GROUPS = "erroranalysis.showErrorGroups";
    private static final String SHOW_LAST_ERRORS_ONLY = "erroranalysis.showLastErrorsOnly";
    private static final String SPEAK_TEXT_GOOD_EXAMPLE = "erroranalysis.speakTextGoodExample";
    private static final String SPEAK_LETTERS_GOOD_EXAMPLE = "erroranalysis.speakLettersGoodExample";
    private static final String SPEAK_TEXT_BAD_EXAMPLE = "erroranalysis.speakTextBadExample";
    private static final String SPEAK_LETTERS_BAD_EXAMPLE = "erroranalysis.speakLettersBadExample";
    
    /**
     * Built once in the constructor; setProperties writes straight into its widgets, so it must
     * exist before setProperties is called.
     */
    private final SettingsComponent component;
    /**
     * Holds only PropertyChangeListener entries; the same listener added twice is stored and
     * notified twice.
     */
    private final EventListenerList listeners;

    /**
     * Used only by the clear button's action; the settings never read from it.
     */
    private final ErrorAnalysisData errorAnalysisData;
    
    /**
     * Starts at 5 from the constructor; no bounds are applied, so whatever the text field or the
     * properties yield is stored as is.
     */
    private int minErrorExamples;
    private boolean showErrorGroups;
    private boolean showLastErrorsOnly;
    /**
     * The four speak flags are not set in the constructor, so they stay false until setProperties
     * runs and defaults each missing one to true.
     */
    private boolean speakTextGoodExample;
    private boolean speakLettersGoodExample;
    private boolean speakTextBadExample;
    private boolean speakLettersBadExample;
    
    public ErrorAnalysisSettings(final ErrorAnalysisData errorAnalysisData) {

        this.errorAnalysisData = errorAnalysisData;
        
        // Must come before the setter calls below, because each setter fires an event that reads
        // this list and would fail on a null field.
        listeners = new EventListenerList();
        
        setMinErrorExamples(5);
        setShowErrorGroups(true);
        setShowLastErrorsOnly(false);

        // Created after the defaults are set; the setters never touch the panel, and the widgets
        // are filled only later by setProperties.
        component = new SettingsComponent();
    }
    
    @Override
    public String getName() {
        return GuiText.getLabelSettingsErrorAnalysis();
    }

    @Override
    public Component getComponent() {
        return component;
    }

    /**
     * Loads each key, keeps the current value when the key is missing, then pushes the result into
     * the widget. The four speak flags fall back to true when absent.
     */
    @Override
    public void setProperties(Properties properties) {
        
        String property;
        
        property = properties.getProperty(MIN_ERROR_EXAMPLES);
        if (property!=null) {
            // A value that is not a whole number makes parseInt throw NumberFormatException out of
            // setProperties, so the keys after this one are not read.
            setMinErrorExamples(Integer.parseInt(property));           
        }
        // The document listener reacts to every document edit, programmatic ones included, so any
        // text change made here is also fed back through setMinErrorExamples.
        component.minErrorExamplesTextField.setInteger(getMinErrorExamples());

        property = properties.getProperty(SHOW_ERROR_GROUPS);
        if (property!=null) {
            // parseBoolean gives true only for "true" in any letter case; any other text, for
            // example "yes" or "1", gives false.
            setShowErrorGroups(Boolean.parseBoolean(property));           
        }
        // setSelected does not fire the checkbox's Action, so syncing the widget here raises no
        // second change event.
        component.showErrorGroupsCheckbox.setSelected(getShowErrorGroups());

        property = properties.getProperty(SHOW_LAST_ERRORS_ONLY);
        if (property!=null) {
            setShowLastErrorsOnly(Boolean.parseBoolean(property));           
        }
        component.showLastErrorsOnlyCheckbox.setSelected(getShowLastErrorsOnly());

        property = properties.getProperty(SPEAK_TEXT_GOOD_EXAMPLE);
        if (property!=null) {
            setSpeakTextGoodExample(Boolean.parseBoolean(property));           
        } else {
            // Unlike the three keys above, a missing key resets the flag rather than keeping it:
            // if the user unchecked it and setProperties is then called without this key, it turns
            // back to true.
            setSpeakTextGoodExample(true);
        }
        component.speakTextGoodExampleCheckBox.setSelected(isSpeakTextGoodExample());

        property = properties.getProperty(SPEAK_LETTERS_GOOD_EXAMPLE);
        if (property!=null) {
            setSpeakLettersGoodExample(Boolean.parseBoolean(property));           
        } else {
            setSpeakLettersGoodExample(true);
        }
        component.speakLettersGoodExampleCheckBox.setSelected(isSpeakLettersGoodExample());

        property = properties.getProperty(SPEAK_TEXT_BAD_EXAMPLE);
        if (property!=null) {
            setSpeakTextBadExample(Boolean.parseBoolean(property));           
        } else {
            setSpeakTextBadExample(true);
        }
        component.speakTextBadExampleCheckBox.setSelected(isSpeakTextBadExample());

        property = properties.getProperty(SPEAK_LETTERS_BAD_EXAMPLE);
        if (property!=null) {
            setSpeakLettersBadExample(Boolean.parseBoolean(property));           
        } else {
            setSpeakLettersBadExample(true);
        }
        component.speakLettersBadExampleCheckBox.setSelected(isSpeakLettersBadExample());

    }

    @Override
    public void getProperties(Properties properties) {
        // Every key is always written, as "5" for the count or "true"/"false" for flags, which are
        // exactly the forms setProperties parses back.
        properties.setProperty(MIN_ERROR_EXAMPLES, String.valueOf(getMinErrorExamples()));
        properties.setProperty(SHOW_ERROR_GROUPS, String.valueOf(getShowErrorGroups()));
        properties.setProperty(SHOW_LAST_ERRORS_ONLY, String.valueOf(getShowLastErrorsOnly()));
        properties.setProperty(SPEAK_TEXT_GOOD_EXAMPLE, String.valueOf(isSpeakTextGoodExample()));
        properties.setProperty(SPEAK_LETTERS_GOOD_EXAMPLE, String.valueOf(isSpeakLettersGoodExample()));
        properties.setProperty(SPEAK_TEXT_BAD_EXAMPLE, String.valueOf(isSpeakTextBadExample()));
        properties.setProperty(SPEAK_LETTERS_BAD_EXAMPLE, String.valueOf(isSpeakLettersBadExample()));
    }

    public int getMinErrorExamples() {
        return minErrorExamples;
    }

    /**
     * Each setter fires even when the value did not change, so a listener may get events that
     * leave the settings as they were.
     */
    private void setMinErrorExamples(int minErrorExamples) {
        this.minErrorExamples = minErrorExamples;
        // The property name matches the field name; listeners still have to call the getter,
        // because the event carries no values.
        firePropertyChangeEvent("minErrorExamples");
    }

    public boolean getShowErrorGroups() {
        return showErrorGroups;
    }

    private void setShowErrorGroups(boolean showErrorGroups) {
        this.showErrorGroups = showErrorGroups;
        firePropertyChangeEvent("showErrorGroups");
    }

    public boolean getShowLastErrorsOnly() {
        return showLastErrorsOnly;
    }

    private void setShowLastErrorsOnly(boolean showLastErrorsOnly) {
        this.showLastErrorsOnly = showLastErrorsOnly;
        firePropertyChangeEvent("showLastErrorsOnly");
    }

    public boolean isSpeakTextGoodExample() {
        return speakTextGoodExample;
    }

    private void setSpeakTextGoodExample(boolean speakTextGoodExample) {
        this.speakTextGoodExample = speakTextGoodExample;
        firePropertyChangeEvent("speakTextGoodExample");
    }

    public boolean isSpeakLettersGoodExample() {
        return speakLettersGoodExample;
    }

    private void setSpeakLettersGoodExample(boolean speakLettersGoodExample) {
        this.speakLettersGoodExample = speakLettersGoodExample;
        firePropertyChangeEvent("speakLettersGoodExample");
    }

    public boolean isSpeakTextBadExample() {
        return speakTextBadExample;
    }

    private void setSpeakTextBadExample(boolean speakTextBadExample) {
        this.speakTextBadExample = speakTextBadExample;
        firePropertyChangeEvent("speakTextBadExample");
    }

    public boolean isSpeakLettersBadExample() {
        return speakLettersBadExample;
    }

    private void setSpeakLettersBadExample(boolean speakLettersBadExample) {
        this.speakLettersBadExample = speakLettersBadExample;
        firePropertyChangeEvent("speakLettersBadExample");
    }

    /**
     * Listeners are called on whichever thread calls a setter, which for widget edits is the Swing
     * event thread.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(PropertyChangeListener.class, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.remove(PropertyChangeListener.class, listener);
    }

    /**
     * Old and new values are passed as null, so a listener cannot tell what changed from the event
     * alone and must query this object.
     */
    private void firePropertyChangeEvent(String propertyName) {

        final PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, null, null);

        // getListeners returns a new array, so a listener that adds or removes listeners while
        // handling the event does not change this loop.
        for (PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
            listener.propertyChange(event);
        }
    }
    
    /**
     * Lays out the first three rows in column 0, the clear button in column 1 spanning those rows,
     * and the accessibility panel in row 3 across both columns.
     */
    private class SettingsComponent extends JPanel {

        private final IntegerField minErrorExamplesTextField;
        private final JCheckBox showErrorGroupsCheckbox;
        private final JCheckBox showLastErrorsOnlyCheckbox;
        private final JButton clearErrorAnalysisButton;
        private final JCheckBox speakTextGoodExampleCheckBox;
        private final JCheckBox speakLettersGoodExampleCheckBox;
        private final JCheckBox speakTextBadExampleCheckBox;
        private final JCheckBox speakLettersBadExampleCheckBox;
        
        public SettingsComponent() {
            
            // All widgets are created before the panel-building helpers run, because those helpers
            // configure these final fields.
            minErrorExamplesTextField = new IntegerField();
            showErrorGroupsCheckbox = new JCheckBox();
            showLastErrorsOnlyCheckbox = new JCheckBox();
            clearErrorAnalysisButton = new JButton();
            speakTextGoodExampleCheckBox = new JCheckBox();
            speakLettersGoodExampleCheckBox = new JCheckBox();
            speakTextBadExampleCheckBox = new JCheckBox();
            speakLettersBadExampleCheckBox = new JCheckBox();

            // layout
            setLayout(new GridBagLayout());
            
            // - default constraints
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;

            // => add minErrorExamples panel
            add(getMinErrorExamplesPanel(), gbc);

            // => add showErrorGroups
            GuiText.getCheckboxShowErrorGroups().applyTo(showErrorGroupsCheckbox);
            // setAction reconfigures the checkbox from the Action's properties, which the Action
            // constructor fills from the same GuiText entry, so the label stays the same.
            showErrorGroupsCheckbox.setAction(new ShowErrorGroupsAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;
            add(showErrorGroupsCheckbox, gbc);            

            // => add showLastErrorsOnly
            GuiText.getCheckboxShowLastErrorsOnly().applyTo(showLastErrorsOnlyCheckbox);
            showLastErrorsOnlyCheckbox.setAction(new ShowLastErrorsOnlyAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;
            add(showLastErrorsOnlyCheckbox, gbc);            
        
            // => add clearErrorAnalysis
            GuiText.getButtonSettingsDeleteErrorHistory().applyTo(clearErrorAnalysisButton);
            clearErrorAnalysisButton.setAction(new ClearErrorAnalysisAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            // Spanning the three left-hand rows with NORTHEAST anchoring keeps the button beside
            // them, aligned to the top right.
            gbc.gridheight = 3;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            add(clearErrorAnalysisButton, gbc);            
        
            // => add accessibility panel
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 3;
            // Width 2 with horizontal fill stretches the bordered panel under both columns instead
            // of leaving it in column 0 only.
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(getAccessibilityPanel(), gbc);
        }
        
        private JPanel getMinErrorExamplesPanel() {

            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            
            JLabel minErrorExamplesPrefixLabel = new JLabel(GuiText.getLabelSettingsMinErrorExamplesPrefix());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            // Both labels get weight 1 and point toward the field (EAST here, WEST for the
            // suffix), so extra width is split around the prefix-field-suffix group.
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(0, 5, 0, 0); // top,left,bottom,right
            panel.add(minErrorExamplesPrefixLabel, gbc);

            // Three columns is only a width hint for the layout; it does not limit how many digits
            // can be typed.
            minErrorExamplesTextField.setColumns(3);
            minErrorExamplesTextField.getDocument().addDocumentListener(new MinErrorExamplesTextFieldListener());
            // Gives assistive tools one name that spans both labels around the field, with "x"
            // placed where the number goes.
            minErrorExamplesTextField.getAccessibleContext().setAccessibleName(
                    GuiText.getLabelSettingsMinErrorExamplesPrefix() + " x " + GuiText.getLabelSettingsMinErrorExamplesSuffix());
            
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.insets = new Insets(0, 5, 0, 5); // top,left,bottom,right
            panel.add(minErrorExamplesTextField, gbc);

            JLabel minErrorExamplesSuffixLabel = new JLabel(GuiText.getLabelSettingsMinErrorExamplesSuffix());
            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 5); // top,left,bottom,right
            panel.add(minErrorExamplesSuffixLabel, gbc);
            
            return panel;
        }
        
        private JPanel getAccessibilityPanel() {

            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            // Row 0 holds the good-example label and its two checkboxes, and row 1 holds the same
            // for the bad example, with the same constraints on each row.
            panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), GuiText.getLabelSettingsAccessibility()));

            // => add row: Good example   
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(0, 5, 0, 0); // top,left,bottom,right
            panel.add(new JLabel(GuiText.getLabelErrorAnalysisGoodExample("")), gbc);
            // - speak text
            GuiText.getCheckboxTrainerSpeakText().applyTo(speakTextGoodExampleCheckBox);
            speakTextGoodExampleCheckBox.setAction(new SpeakTextGoodExampleAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.insets = new Insets(0, 5, 0, 5); // top,left,bottom,right
            panel.add(speakTextGoodExampleCheckBox, gbc);

            // - speak letters
            GuiText.getCheckboxTrainerSpeakLetters().applyTo(speakLettersGoodExampleCheckBox);
            speakLettersGoodExampleCheckBox.setAction(new SpeakLettersGoodExampleAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 5); // top,left,bottom,right
            panel.add(speakLettersGoodExampleCheckBox, gbc);

            // => add row: Bad example   
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(0, 5, 0, 0); // top,left,bottom,right
            panel.add(new JLabel(GuiText.getLabelErrorAnalysisBadExample("")), gbc);
            // - speak text
            GuiText.getCheckboxTrainerSpeakText().applyTo(speakTextBadExampleCheckBox);
            speakTextBadExampleCheckBox.setAction(new SpeakTextBadExampleAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbc.insets = new Insets(0, 5, 0, 5); // top,left,bottom,right
            panel.add(speakTextBadExampleCheckBox, gbc);

            // - speak letters
            GuiText.getCheckboxTrainerSpeakLetters().applyTo(speakLettersBadExampleCheckBox);
            speakLettersBadExampleCheckBox.setAction(new SpeakLettersBadExampleAction());

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 1;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 5); // top,left,bottom,right
            panel.add(speakLettersBadExampleCheckBox, gbc);
            
            return panel;
        }
        
        /**
         * Insert, remove and attribute changes all take the same path, so each edit of the field
         * re-reads it and updates the setting.
         */
        private class MinErrorExamplesTextFieldListener implements DocumentListener {

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                try {
                    // The current setting is passed to getInteger, and any exception, from the
                    // field or from a listener, is logged and leaves the value stored before the
                    // call. Typing "12" calls this twice, storing 1 and then 12, and each call
                    // fires its own change event.
                    setMinErrorExamples(minErrorExamplesTextField.getInteger(getMinErrorExamples()));
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
            
        }
        
        /**
         * Fired by the button; the dialog's message is the button text and its title is the
         * are-you-sure text.
         */
        private class ClearErrorAnalysisAction extends AbstractAction {

            public ClearErrorAnalysisAction() {
                GuiText.getButtonSettingsDeleteErrorHistory().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    int result = JOptionPane.showConfirmDialog(
                            SettingsComponent.this, 
                            GuiText.getButtonSettingsDeleteErrorHistory(), 
                            GuiText.getMessageSettingsAreYouSure(), 
                            JOptionPane.YES_NO_OPTION);

                    // Only an explicit Yes clears; No or closing the dialog (CLOSED_OPTION) leaves
                    // the data untouched.
                    if (result==JOptionPane.YES_OPTION) {
                        errorAnalysisData.clear();
                    }
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotClearErrorHistory(), exc);
                }
            }
        }
        
        /**
         * By the time actionPerformed runs, the click has already toggled the checkbox, so
         * isSelected gives the new state.
         */
        private class ShowErrorGroupsAction extends AbstractAction {

            public ShowErrorGroupsAction() {
                GuiText.getCheckboxShowErrorGroups().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Exceptions from the setter, including those thrown by listeners it notifies,
                    // are logged rather than passed back to Swing.
                    setShowErrorGroups(showErrorGroupsCheckbox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }
        
        /**
         * Switching this makes the sorted error list take its data from the last errors instead of
         * all errors.
         */
        private class ShowLastErrorsOnlyAction extends AbstractAction {

            public ShowLastErrorsOnlyAction() {
                GuiText.getCheckboxShowLastErrorsOnly().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setShowLastErrorsOnly(showLastErrorsOnlyCheckbox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        /**
         * This action and the three below follow the same pattern: copy the clicked checkbox's new
         * state into its setter and log any failure.
         */
        private class SpeakTextGoodExampleAction extends AbstractAction {

            public SpeakTextGoodExampleAction() {
                GuiText.getCheckboxTrainerSpeakText().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setSpeakTextGoodExample(speakTextGoodExampleCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        /**
         * Uses the same GuiText label as the bad-example letters checkbox; the row label in the
         * panel tells the two apart.
         */
        private class SpeakLettersGoodExampleAction extends AbstractAction {

            public SpeakLettersGoodExampleAction() {
                GuiText.getCheckboxTrainerSpeakLetters().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setSpeakLettersGoodExample(speakLettersGoodExampleCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class SpeakTextBadExampleAction extends AbstractAction {

            public SpeakTextBadExampleAction() {
                GuiText.getCheckboxTrainerSpeakText().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setSpeakTextBadExample(speakTextBadExampleCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        /**
         * The last of the four speak flags; like the others, its value is stored only when the
         * user clicks, not while typing or loading.
         */
        private class SpeakLettersBadExampleAction extends AbstractAction {

            public SpeakLettersBadExampleAction() {
                GuiText.getCheckboxTrainerSpeakLetters().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setSpeakLettersBadExample(speakLettersBadExampleCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }
    }
}

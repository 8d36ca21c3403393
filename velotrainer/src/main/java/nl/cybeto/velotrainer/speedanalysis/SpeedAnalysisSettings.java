/*
 * Keeps a target speed and a maximum error promillage as ints and moves them between a Properties
 * object, a two-field settings panel and registered listeners. The constructor sets the defaults
 * 100 and 50 and only then builds the panel. setProperties overrides values from stored keys and
 * writes the result into the fields. Edits in the fields flow back through document listeners into
 * the private setters. The panel's button asks for confirmation before clearing the speed history
 * held in speedAnalysisData.
 */
package nl.cybeto.velotrainer.speedanalysis;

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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.IntegerField;

/**
 * Holds the speed-analysis options, loads and saves them as properties, and builds the panel that
 * edits them and clears the speed history. Every setter fires a property change carrying only the
 * property name, so listeners must read the current values back through the getters.
 */
public class SpeedAnalysisSettings implements ComponentSettings {

    private static final Logger logger = Logger.getLogger(SpeedAnalysisSettings.class.getName());

    /**
     * Keys under which the values are saved; renaming one makes setProperties find null for files
     * saved earlier, so the default stays.
     */
    private static final String TARGET_SPEED = "speedanalysis.targetSpeed";
    private static final String MAX_ERROR_PROMILLAGE = "speedanalysis.maxErrorPromillage";

    private final SettingsComponent component;
    private final EventListenerList listeners;

    private final SpeedAnalysisData speedAnalysisData;

    private int targetSpeed;
    private int maxErrorPromillage;

    /**
     * Defaults are set before the panel exists, so the events fired here reach no listener yet.
     */
    public SpeedAnalysisSettings(final SpeedAnalysisData speedAnalysisData) {

        this.speedAnalysisData = speedAnalysisData;

        // Must come before the setter calls below, because firePropertyChangeEvent reads this list
        // and would throw NullPointerException while it is null.
        listeners = new EventListenerList();

        setTargetSpeed(100);
        setMaxErrorPromillage(50);

        // Built last, so nothing is written into its fields until setProperties runs.
        component = new SettingsComponent();
    }

    @Override
    public String getName() {
        return GuiText.getLabelSettingsSpeedAnalysis();
    }

    @Override
    public Component getComponent() {
        // The same panel on every call, created once in the constructor.
        return component;
    }

    /**
     * Loads each key, keeps the current value when the key is missing, then pushes the result into
     * the widget.
     */
    @Override
    public void setProperties(Properties properties) {

        String property;

        // Example: speedanalysis.targetSpeed=120 and no max key leaves 120 and 50. A non-numeric
        // value makes parseInt throw NumberFormatException out of this method, and a failure on
        // the first key skips the second.
        property = properties.getProperty(TARGET_SPEED);
        if (property!=null) {
            setTargetSpeed(Integer.parseInt(property));
        }
        // Written even when the key is missing, so the field shows the default.
        component.targetSpeedTextField.setInteger(getTargetSpeed());

        property = properties.getProperty(MAX_ERROR_PROMILLAGE);
        if (property!=null) {
            setMaxErrorPromillage(Integer.parseInt(property));
        }
        component.maxErrorPromillageTextField.setInteger(getMaxErrorPromillage());
    }

    @Override
    public void getProperties(Properties properties) {
        // Both keys are written on every call, whether or not they changed.
        properties.setProperty(TARGET_SPEED, String.valueOf(getTargetSpeed()));
        properties.setProperty(MAX_ERROR_PROMILLAGE, String.valueOf(getMaxErrorPromillage()));
    }

    public int getTargetSpeed() {
        return targetSpeed;
    }

    /**
     * There is no equality check, so an event fires even for an unchanged value, such as every
     * edit that parses to the same number.
     */
    private void setTargetSpeed(int targetSpeed) {
        this.targetSpeed = targetSpeed;
        firePropertyChangeEvent("targetSpeed");
    }

    public int getMaxErrorPromillage() {
        return maxErrorPromillage;
    }

    private void setMaxErrorPromillage(int maxErrorPromillage) {
        this.maxErrorPromillage = maxErrorPromillage;
        firePropertyChangeEvent("maxErrorPromillage");
    }

    /**
     * Listeners are called synchronously on whichever thread runs the setter.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(PropertyChangeListener.class, listener);
    }

    private void firePropertyChangeEvent(String propertyName) {

        final PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, null, null);

        // getListeners returns a new array, so a listener added during this loop is not called for
        // this event.
        for (PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
            listener.propertyChange(event);
        }
    }

    /**
     * Not static, so its listeners call the outer setters and the button reaches speedAnalysisData
     * directly.
     */
    private class SettingsComponent extends JPanel {

        private final IntegerField targetSpeedTextField;
        private final IntegerField maxErrorPromillageTextField;
        private final JButton clearSpeedAnalysisButton;

        public SettingsComponent() {

            // The fields must exist before getIntegerPanel places them and listeners are attached.
            targetSpeedTextField = new IntegerField();
            maxErrorPromillageTextField = new IntegerField();
            clearSpeedAnalysisButton = new JButton();

            // layout
            setLayout(new GridBagLayout());

            // => add targetSpeed panel
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            // Weight 1 here and 0 for the button's column, so column 0 takes all extra width and
            // the button column keeps its preferred width.
            gbc.weightx = 1;
            add(getIntegerPanel(targetSpeedTextField, GuiText.getLabelSettingsTargetSpeedPrefix(),
                    GuiText.getLabelSettingsTargetSpeedSuffix()), gbc);
            // Attached after the field is placed; from then on each edit updates targetSpeed.
            targetSpeedTextField.getDocument().addDocumentListener(new TargetSpeedTextFieldListener());

            // => add maxErrorPromillage panel
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;
            add(getIntegerPanel(maxErrorPromillageTextField, GuiText.getLabelSettingsMaxErrorPromillagePrefix(),
                    GuiText.getLabelSettingsMaxErrorPromillageSuffix()), gbc);
            maxErrorPromillageTextField.getDocument().addDocumentListener(new MaxErrorPromillageTextFieldListener());

            // => add clearSpeedAnalysis
            GuiText.getButtonSettingsDeleteSpeedHistory().applyTo(clearSpeedAnalysisButton);
            // setAction reconfigures the button from the action's properties, which the action's
            // constructor fills from the same GuiText entry, so the text stays.
            clearSpeedAnalysisButton.setAction(new ClearSpeedAnalysisAction());

            // The clear button spans both option rows in a second column, pinned to their
            // top-right corner.
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridheight = 2;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            add(clearSpeedAnalysisButton, gbc);
        }

        /**
         * A prefix label, the field and a suffix label in one row.
         */
        private JPanel getIntegerPanel(IntegerField textField, String prefix, String suffix) {

            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1;
            // Both labels carry weight 1 and lean toward the field (prefix EAST, suffix WEST), so
            // extra width splits evenly on the outer sides and the three stay together.
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(0, 5, 0, 0); // top,left,bottom,right
            panel.add(new JLabel(prefix), gbc);

            // Three columns give room for about three digits, such as the default 100.
            textField.setColumns(3);
            // The accessible name reads as the prefix, an x where the number goes, then the
            // suffix.
            textField.getAccessibleContext().setAccessibleName(prefix + " x " + suffix);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.insets = new Insets(0, 5, 0, 5); // top,left,bottom,right
            panel.add(textField, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 5); // top,left,bottom,right
            panel.add(new JLabel(suffix), gbc);

            return panel;
        }

        private class TargetSpeedTextFieldListener implements DocumentListener {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // Inserting and removing text both go through the single handler below.
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Whatever the read or the setter throws is logged and the value stays; the text
                // in the field is not reverted.
                try {
                    // An empty field keeps the last setting.
                    setTargetSpeed(targetSpeedTextField.getInteger(getTargetSpeed()));
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class MaxErrorPromillageTextFieldListener implements DocumentListener {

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
                    // As for the target speed, getInteger falls back to the current value.
                    setMaxErrorPromillage(maxErrorPromillageTextField.getInteger(getMaxErrorPromillage()));
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class ClearSpeedAnalysisAction extends AbstractAction {

            public ClearSpeedAnalysisAction() {
                // Fills the action's name and other properties, which setAction then copies onto
                // the button.
                GuiText.getButtonSettingsDeleteSpeedHistory().applyTo(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The dialog is modal and placed over the settings panel, so actionPerformed
                    // waits here for the answer.
                    int result = JOptionPane.showConfirmDialog(
                            SettingsComponent.this,
                            GuiText.getButtonSettingsDeleteSpeedHistory(),
                            GuiText.getMessageSettingsAreYouSure(),
                            JOptionPane.YES_NO_OPTION);

                    // Closing the dialog returns CLOSED_OPTION, which is treated like No.
                    if (result==JOptionPane.YES_OPTION) {
                        // The data tells its own listeners, so the speed tab redraws.
                        speedAnalysisData.clear();
                    }
                } catch (Exception exc) {
                    // A failure in the dialog or in clear is logged rather than passed on to
                    // Swing's event dispatch.
                    logger.log(Level.SEVERE, LogText.getCannotClearSpeedHistory(), exc);
                }
            }
        }
    }
}

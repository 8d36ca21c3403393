/*
 * Holds four on/off display settings for finger colors on the keyboard and a Swing panel with one
 * checkbox per setting. Both ways of changing a setting go through the setters, and each setter
 * fires a property change event: setProperties loads saved values, and a checkbox action passes
 * the checkbox's selection. getProperties writes all four values back under the same keys that
 * setProperties reads. The checkboxes and the fields are kept in step only by these two paths:
 * setProperties updates the checkbox after the setter, and a click updates the field from the
 * checkbox.
 */
package nl.cybeto.velotrainer.keyboard;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.ComponentSettings;

/**
 * Holds the current colors settings and provides a GUI to edit these settings.
 */
public class KeyboardColorsSettings implements ComponentSettings {

    private static final Logger logger = Logger.getLogger(KeyboardColorsSettings.class.getName());

    // Settings keys
    private static final String SHOW_UNPRESSED_FINGERS = "keyboard.colors.unpressed";
    private static final String SHOW_PRESSED_FINGERS = "keyboard.colors.pressed";
    private static final String SHOW_IGNORED_FINGERS = "keyboard.colors.ignored";
    private static final String SHOW_DEFAULT_FINGERS = "keyboard.colors.default";

    // The GUI component
    private final SettingsComponent component;
    // Observers
    private final EventListenerList listeners = new EventListenerList();
    // Core data
    private boolean showUnpressedFingers;
    private boolean showPressedFingers;
    private boolean showIgnoredFingers;
    private boolean showDefaultFingers;

    /**
     * The setters never touch the component, so they can run before it exists. No listener can be
     * registered yet, so these four events reach nobody.
     */
    public KeyboardColorsSettings() {
        setShowUnpressedFingers(false);
        setShowPressedFingers(false);
        setShowIgnoredFingers(false);
        setShowDefaultFingers(false);

        // New JCheckBoxes start unselected, which matches the four false values set above.
        this.component = new SettingsComponent();
    }

    public String getName() {
        return GuiText.getLabelSettingsColors();
    }

    public Component getComponent() {
        return component;
    }

    /**
     * A missing key leaves that setting and its checkbox unchanged. Boolean.valueOf gives true
     * only for "true" in any letter case and false for any other text. JCheckBox.setSelected fires
     * no ActionEvent, so the setter is not run a second time through the checkbox action.
     */
    public void setProperties(Properties properties) {
        String property = properties.getProperty(SHOW_UNPRESSED_FINGERS);
        if (property != null) {
            setShowUnpressedFingers(Boolean.valueOf(property));
            component.showUnpressedFingersCheckBox.setSelected(isShowUnpressedFingers());
        }

        property = properties.getProperty(SHOW_PRESSED_FINGERS);
        if (property != null) {
            setShowPressedFingers(Boolean.valueOf(property));
            component.showPressedFingersCheckBox.setSelected(isShowPressedFingers());
        }

        property = properties.getProperty(SHOW_IGNORED_FINGERS);
        if (property != null) {
            setShowIgnoredFingers(Boolean.valueOf(property));
            component.showIgnoredFingersCheckBox.setSelected(isShowIgnoredFingers());
        }

        property = properties.getProperty(SHOW_DEFAULT_FINGERS);
        if (property != null) {
            setShowDefaultFingers(Boolean.valueOf(property));
            component.showDefaultFingersCheckBox.setSelected(isShowDefaultFingers());
        }
    }

    /**
     * All four keys are always written, as "true" or "false", which setProperties reads back.
     */
    public void getProperties(Properties properties) {
        properties.setProperty(SHOW_UNPRESSED_FINGERS, String.valueOf(isShowUnpressedFingers()));
        properties.setProperty(SHOW_PRESSED_FINGERS, String.valueOf(isShowPressedFingers()));
        properties.setProperty(SHOW_IGNORED_FINGERS, String.valueOf(isShowIgnoredFingers()));
        properties.setProperty(SHOW_DEFAULT_FINGERS, String.valueOf(isShowDefaultFingers()));
    }

    public boolean isShowDefaultFingers() {
        return showDefaultFingers;
    }

    public void setShowDefaultFingers(boolean showDefaultFingers) {
        this.showDefaultFingers = showDefaultFingers;
        // The event carries null old and new values, so listeners must call the getter to learn
        // the value. An event fires even when the value did not change.
        firePropertyChangeEvent("showDefaultFingers");
    }

    public boolean isShowIgnoredFingers() {
        return showIgnoredFingers;
    }

    public void setShowIgnoredFingers(boolean showIgnoredFingers) {
        this.showIgnoredFingers = showIgnoredFingers;
        firePropertyChangeEvent("showIgnoredFingers");
    }

    public boolean isShowPressedFingers() {
        return showPressedFingers;
    }

    public void setShowPressedFingers(boolean showPressedFingers) {
        this.showPressedFingers = showPressedFingers;
        firePropertyChangeEvent("showPressedFingers");
    }

    public boolean isShowUnpressedFingers() {
        return showUnpressedFingers;
    }

    public void setShowUnpressedFingers(boolean showUnpressedFingers) {
        this.showUnpressedFingers = showUnpressedFingers;
        firePropertyChangeEvent("showUnpressedFingers");
    }

    // Observers

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // EventListenerList ignores a null listener and keeps duplicates, so adding one listener
        // twice gets it two notifications per change.
        listeners.add(PropertyChangeListener.class, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.remove(PropertyChangeListener.class, listener);
    }

    /**
     * getListeners returns a new array, so a listener that adds or removes listeners during
     * dispatch does not disturb this loop.
     */
    private void firePropertyChangeEvent(String propName) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, propName, null, null);
        for (PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
            listener.propertyChange(event);
        }
    }

    /**
     * The panel is a non-static inner class, so its actions call the outer setters directly and
     * reach the outer listeners.
     */
    private class SettingsComponent extends JPanel {

        private final JCheckBox showDefaultFingersCheckBox;
        private final JCheckBox showIgnoredFingersCheckBox;
        private final JCheckBox showPressedFingersCheckBox;
        private final JCheckBox showUnpressedFingersCheckBox;

        public SettingsComponent() {
            // The 2×2 grid fills row by row: default and pressed on the first row, ignored and
            // unpressed on the second, with 5-pixel gaps.
            setLayout(new GridLayout(2, 2, 5, 5));

            this.showDefaultFingersCheckBox = new JCheckBox();
            GuiText.getCheckboxSettingsShowDefaultFingers().applyTo(showDefaultFingersCheckBox);
            // setAction configures the checkbox from the action. The action gets the same GuiText
            // entry as the checkbox, so both carry the same text.
            showDefaultFingersCheckBox.setAction(new ShowDefaultFingersAction());
            add(showDefaultFingersCheckBox);

            this.showPressedFingersCheckBox = new JCheckBox();
            GuiText.getCheckboxSettingsPressedColors().applyTo(showPressedFingersCheckBox);
            showPressedFingersCheckBox.setAction(new ShowPressedFingersAction());
            add(showPressedFingersCheckBox);

            this.showIgnoredFingersCheckBox = new JCheckBox();
            GuiText.getCheckboxSettingsIgnoredColors().applyTo(showIgnoredFingersCheckBox);
            showIgnoredFingersCheckBox.setAction(new ShowIgnoredFingersAction());
            add(showIgnoredFingersCheckBox);

            this.showUnpressedFingersCheckBox = new JCheckBox();
            GuiText.getCheckboxSettingsUnpressedColors().applyTo(showUnpressedFingersCheckBox);
            showUnpressedFingersCheckBox.setAction(new ShowUnpressedFingersAction());
            add(showUnpressedFingersCheckBox);
        }

        private class ShowUnpressedFingersAction extends AbstractAction {

            public ShowUnpressedFingersAction() {
                GuiText.getCheckboxSettingsUnpressedColors().applyTo(this);
            }

            /**
             * The annotation silences the warning about reaching private members of the enclosing
             * classes.
             */
            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e) {
                // Any exception from the setter, including one thrown by a listener, is logged at
                // SEVERE and not passed on to the event thread. The field is assigned before
                // firing, so a throwing listener leaves the flag updated but stops the listeners
                // after it from being notified.
                try {
                    setShowUnpressedFingers(showUnpressedFingersCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class ShowPressedFingersAction extends AbstractAction {

            public ShowPressedFingersAction() {
                GuiText.getCheckboxSettingsPressedColors().applyTo(this);
            }

            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e) {
                try {
                    setShowPressedFingers(showPressedFingersCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class ShowIgnoredFingersAction extends AbstractAction {

            public ShowIgnoredFingersAction() {
                GuiText.getCheckboxSettingsIgnoredColors().applyTo(this);
            }

            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e) {
                try {
                    setShowIgnoredFingers(showIgnoredFingersCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class ShowDefaultFingersAction extends AbstractAction {

            public ShowDefaultFingersAction() {
                GuiText.getCheckboxSettingsShowDefaultFingers().applyTo(this);
            }

            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e) {
                try {
                    setShowDefaultFingers(showDefaultFingersCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }
    }

}

/*
 * Settings page that holds the chosen keyboard out of a fixed array, shows the choices in a combo
 * box and saves the choice as the keyboard's id under the property keyboard.type. Both a combo box
 * selection and a loaded property go through setKeyboard(Keyboard). That method updates the field,
 * syncs the combo box and notifies registered PropertyChangeListeners with the property name
 * language.
 */
package nl.cybeto.velotrainer.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;

public class KeyboardSettings implements ComponentSettings {

    private static final Logger logger = Logger.getLogger (KeyboardSettings.class.getName());

    private static final String KEYBOARD = "keyboard.type";

    private final Keyboard[] keyboards;
    private final SettingsComponent component;
    private final EventListenerList listeners;
    private Keyboard keyboard;

    public KeyboardSettings (Keyboard[] keyboards) {
        // keyboards must be assigned before SettingsComponent is built, because its constructor
        // fills the combo box from this array; index 0 needs a non-empty array and is the default
        // until properties are loaded.
        this.keyboards = keyboards;
        listeners = new EventListenerList();
        component = new SettingsComponent();
        keyboard = keyboards[0];
    }

    @Override
    public Component getComponent() {
        return component;
    }

    @Override
    public String getName() {
        return GuiText.getLabelSettingsKeyboard();
    }

    @Override
    public void getProperties (Properties properties) {
        properties.setProperty (KEYBOARD, keyboard.getId());
    }

    @Override
    public void setProperties (Properties properties) {
        String id = properties.getProperty (KEYBOARD);
        // A missing key leaves the current keyboard unchanged.
        if (id != null) setKeyboard (id);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    private void setKeyboard (String keyboardId) {
        // The first keyboard whose id equals the given id wins; an unknown id is logged and the
        // current keyboard stays.
        for (Keyboard keyboard : keyboards) {
            if (keyboard.getId().equals (keyboardId)) {
                setKeyboard (keyboard);
                return;
            }
        }
        logger.log (Level.SEVERE, LogText.getUnsupportedLanguage (keyboardId));
    }

    private void setKeyboard (Keyboard keyboard) {
        this.keyboard = keyboard;
        component.languageComboBox.setSelectedItem (keyboard);
        firePropertyChangeEvent ("language");
    }

    public void addPropertyChangeListener (PropertyChangeListener listener) {
        listeners.add (PropertyChangeListener.class, listener);
    }

    public void removePropertyChangeListener (PropertyChangeListener listener) {
        listeners.remove (PropertyChangeListener.class, listener);
    }

    private void firePropertyChangeEvent (String propertyName) {
        // Old and new values are null, so a listener learns only that a change happened and must
        // call getKeyboard for the new value.
        PropertyChangeEvent event = new PropertyChangeEvent (this, propertyName, null, null);
        // getListeners hands back an array, so listeners added or removed during dispatch do not
        // affect this round.
        for (PropertyChangeListener listener : listeners.getListeners (PropertyChangeListener.class)) {
            listener.propertyChange (event);
        }
    }

    private class SettingsComponent extends JPanel {

        private final JComboBox languageComboBox;

        public SettingsComponent() {
            languageComboBox = new JComboBox<Keyboard>();
            for (Keyboard keyboard : keyboards) languageComboBox.addItem (keyboard);
            languageComboBox.addActionListener (new SelectLanguageAction());
            languageComboBox.getAccessibleContext().setAccessibleName (GuiText.getLabelSettingsKeyboard());
            add (languageComboBox);
        }

        private class SelectLanguageAction extends AbstractAction {

            @Override
            public void actionPerformed (ActionEvent e) {
                // A user's choice in the combo box takes the same path as a loaded property.
                setKeyboard ((Keyboard) languageComboBox.getSelectedItem());
            }
        }
    }
}

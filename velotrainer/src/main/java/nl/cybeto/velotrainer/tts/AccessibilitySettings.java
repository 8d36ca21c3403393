/*
 * Holds two user interface preferences: tool tip display, which lives in Swing's shared
 * ToolTipManager, and an accessible flag kept in a field. A panel shows one checkbox for each, and
 * their action listeners call the setters. setProperties and getProperties move both values to and
 * from a Properties object under fixed keys. Every change of the accessible flag fires a property
 * change event with no old or new value, whether it comes from the checkbox, loaded properties or
 * a keyboard shortcut bound once the panel sits in a frame, so listeners must call isAccessible
 * themselves.
 */
package nl.cybeto.velotrainer.tts;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.ComponentSettings;

/**
 * Settings for tool tips and accessibility.
 */
class AccessibilitySettings implements ComponentSettings {

    private static final Logger logger = Logger.getLogger(AccessibilitySettings.class.getName());

    /**
     * Keys in the persisted Properties; the values are written as "true" or "false" by
     * String.valueOf.
     */
    private static final String TOOLTIPS_ENABLED = "tooltips.enabled";
    private static final String ACCESSIBLE = "tts.accessible";

    /**
     * Built in the constructor before any setter can run, because setProperties and setAccessible
     * reach straight into its checkboxes.
     */
    private final SettingsComponent component;
    private final EventListenerList listeners;
    private boolean accessible;

    /**
     * Create the settings wrapper.
     */
    public AccessibilitySettings() {
        this.component = new SettingsComponent();
        this.listeners = new EventListenerList();
        // Starts off; after this it changes only through setAccessible, which always notifies
        // listeners.
        this.accessible = false;
    }

    /** {@inheritDoc} */
    public String getName() {
        return GuiText.getLabelSettingsAccessibility();
    }

    /** {@inheritDoc} */
    public Component getComponent() {
        return component;
    }

    /** {@inheritDoc} */
    public void setProperties(Properties properties) {
        // A missing key leaves the current ToolTipManager state untouched; Boolean.valueOf yields
        // true only for "true" in any case, so any other text disables tool tips.
        String showTooltips = properties.getProperty(TOOLTIPS_ENABLED);
        if (showTooltips != null) {
            setToolTipsEnabled(Boolean.valueOf(showTooltips));
            // The checkbox is set from the value read back from the shared manager, so it shows
            // the state actually in force.
            component.showToolTipsCheckBox.setSelected(isToolTipsEnabled());
        }
        String accessible = properties.getProperty(ACCESSIBLE);
        if (accessible != null) {
            // Loading "true" here fires the change event, so a listening speaker starts as soon as
            // properties are applied.
            setAccessible(Boolean.parseBoolean(accessible));
            component.accessibleCheckBox.setSelected(isAccessible());
        }
    }

    /** {@inheritDoc} */
    public void getProperties(Properties properties) {
        // Read from the shared manager, so the saved value includes tool tip changes made anywhere
        // else in the application.
        properties.setProperty(TOOLTIPS_ENABLED, String.valueOf(isToolTipsEnabled()));
        properties.setProperty(ACCESSIBLE, String.valueOf(isAccessible()));
    }

    /**
     * Are tool tips enabled?
     * @return {@code true} if tool tips are enabled
     */
    public boolean isToolTipsEnabled() {
        // This state is global to the Swing application, not held per settings instance.
        return ToolTipManager.sharedInstance().isEnabled();
    }

    /**
     * Enable or disable the display of tool tips.
     * @param enabled {@code true} to enable tool tips, {@code false} to disable tool tips
     */
    public void setToolTipsEnabled(boolean enabled) {
        ToolTipManager.sharedInstance().setEnabled(enabled);
    }

    /**
     * Are components accessible?
     * @return {@code true} if components are accessible
     */
    public boolean isAccessible() {
        return this.accessible;
    }

    /**
     * Enable or disable component accessibility.
     * @param accessible {@code true} to enable accessibility, {@code false} to disable accessibility
     */
    public void setAccessible(boolean accessible) {
        // Updating the checkbox first keeps it in step when the keyboard shortcut toggles the
        // flag; setSelected does not fire action events, so this does not loop back into
        // AccessibilityListener.
        this.component.accessibleCheckBox.setSelected(accessible);
        this.accessible = accessible;
        // Fired even when the value did not change, so listeners must tolerate repeated events.
        firePropertyChangeEvent("accessible");
    }

    /** {@inheritDoc} */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // EventListenerList keeps duplicates, so a listener added twice is called twice per event.
        listeners.add(PropertyChangeListener.class, listener);
    }

    /** {@inheritDoc} */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.remove(PropertyChangeListener.class, listener);
    }

    private void firePropertyChangeEvent(String property) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, property, null, null);
        // getListeners returns a fresh array, so a listener may remove itself while this loop
        // runs.
        for (PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
            listener.propertyChange(event);
        }
    }

    private class SettingsComponent extends JPanel {

        private final JCheckBox showToolTipsCheckBox;
        private final JCheckBox accessibleCheckBox;

        public SettingsComponent() {
            super();
            // Zero rows lets the grid grow as needed; with two columns and 5 pixel gaps the two
            // checkboxes share one row.
            setLayout(new GridLayout(0, 2, 5, 5));

            showToolTipsCheckBox = new JCheckBox();
            GuiText.getCheckboxSettingsShowTooltips().applyTo(showToolTipsCheckBox);
            showToolTipsCheckBox.addActionListener(new ShowToolTipsListener());
            add(showToolTipsCheckBox);

            accessibleCheckBox = new JCheckBox();
            GuiText.getCheckboxSettingsAccessible().applyTo(accessibleCheckBox);
            accessibleCheckBox.addActionListener(new AccessibilityListener());
            add(accessibleCheckBox);

            // The root pane for the shortcut is not reachable during construction, so the binding
            // waits until the panel is placed in a window.
            addHierarchyListener(new RegisterKeyboardActionListener());
        }

        private class ShowToolTipsListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                try {
                    setToolTipsEnabled(showToolTipsCheckBox.isSelected());
                } catch (Exception exc) {
                    // Failures from the setter are logged instead of escaping into the event
                    // dispatch thread.
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class AccessibilityListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                try {
                    setAccessible(accessibleCheckBox.isSelected());
                } catch (Exception exc) {
                    logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
                }
            }
        }

        private class RegisterKeyboardActionListener implements HierarchyListener {
            public void hierarchyChanged(HierarchyEvent e) {
                // getWindowAncestor returns null until the panel is inside a window, and hierarchy
                // events keep arriving until this succeeds.
                JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(SettingsComponent.this);
                if (frame != null) {
                    // Removing the listener on the first success registers the shortcut once, even
                    // if the panel is later moved.
                    SettingsComponent.this.removeHierarchyListener(this);
                    JComponent rootPane = frame.getRootPane();
                    // WHEN_IN_FOCUSED_WINDOW on the root pane makes the shortcut work wherever
                    // focus is in the frame, not only inside this panel.
                    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(GuiText.getAccessibilityKeyStroke()), "toggleAccessible");
                    rootPane.getActionMap().put("toggleAccessible", new AbstractAction() {
                        public void actionPerformed(ActionEvent e) {
                            // Goes through setAccessible so the checkbox and the listeners follow
                            // the toggle.
                            setAccessible(!isAccessible());
                        }
                    });
                }
            }
        }

    }

}

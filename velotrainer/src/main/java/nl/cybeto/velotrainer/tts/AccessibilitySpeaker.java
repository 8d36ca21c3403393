/*
 * Speaks descriptions of the focused Swing component through the first TextSpeaker that supports
 * the default locale's language. It follows the settings: sync installs listeners when settings
 * turn accessible and removes them when they turn off, and the accessible field records which
 * state is live so each transition runs once. While live, a KeyboardFocusManager listener moves a
 * per-context listener from the old focus owner's AccessibleContext to the new one and speaks the
 * new one; the per-context listener speaks again when the name, value, text or active descendant
 * changes. speakContext builds a phrase per role, and speak cuts off any current speech first.
 */
package nl.cybeto.velotrainer.tts;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleText;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.util.Language;

/**
 * Adds text-to-speech functionality for the user interface.
 */
public class AccessibilitySpeaker {

    /**
     * Padded with spaces so name + EQUALS + value reads as "name X value", where X is the
     * localized word.
     */
    private static final String EQUALS = ' ' + GuiText.getNameEquals() + ' ';
    /**
     * Joins the names of several selected list or combo box items.
     */
    private static final String PLUS = ' ' + GuiText.getSelectionAnd() + ' ';

    private final AccessibilitySettings settings;
    private final Collection<TextSpeaker> speakers;
    /**
     * Chosen once from the locale at construction; later locale changes do not switch speakers.
     */
    private final TextSpeaker speaker;

    private final PropertyChangeListener focusChangeListener;
    private final PropertyChangeListener accessibleChangeListener;

    /**
     * Whether the listeners are currently installed, which can briefly differ from
     * settings.isAccessible() until sync runs.
     */
    private boolean accessible;
    /**
     * Only silences speak; the focus listeners keep running while disabled.
     */
    private boolean enabled;

    /**
     * Separator for the spell out which uses a space.
     */
    public static final String SHORT_SEPARATOR = " ";

    /**
     * Separator for the spell out which uses a newline.
     */
    public static final String LONG_SEPARATOR = "\n";

    /**
     * Spell out a string character by character.
     * @param value the string
     * @param separator the separator placed after each character
     * @return the spelled out string
     */
    public static String spellOut(String value, String separator) {
        // Example with separator " ": "Ab c" gives capital-word + " A ", then "b ", then
        // space-word + " ", then "c ", so there is a trailing separator; an empty string gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == ' ') {
                builder.append(GuiText.getSpace());
            } else {
                if (Character.isUpperCase(value.charAt(i))) {
                    builder.append(GuiText.getCapital());
                    builder.append(" ");
                }
                builder.append(value.charAt(i));
            }
            builder.append(separator);
        }
        return builder.toString();
    }

    /**
     * Create the speaker.
     * @param settings the settings
     * @param speakers the text speakers
     */
    public AccessibilitySpeaker(AccessibilitySettings settings, Collection<TextSpeaker> speakers) {
        super();
        this.settings = settings;
        this.speakers = speakers;
        // If Language.valueOf rejects the code, the private overload catches the exception and
        // returns null, and speak then stays silent.
        this.speaker = getSpeaker(Locale.getDefault().getLanguage());
        focusChangeListener = new FocusChangeListener();
        accessibleChangeListener = new AccessibleChangeListener();
        this.accessible = false;
        this.enabled = true;
        // The listener is added before sync so later changes are tracked, and sync starts at once
        // if the settings are already accessible.
        settings.addPropertyChangeListener(new SettingsListener());
        sync();
    }

    private class SettingsListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            sync();
        }
    }

    /**
     * Enable or disable the speaker.
     * @param enabled {@code true} to enable the speaker
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private TextSpeaker getSpeaker(String language) {
        try {
            return getSpeaker(Language.valueOf(language));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return a text speaker for a language.
     * @param language the language
     * @return a text speaker or {@code null} if none found
     */
    public TextSpeaker getSpeaker(Language language) {
        // The first speaker in the collection's iteration order that lists the language wins.
        for (TextSpeaker speaker : speakers) {
            if (speaker.getLanguages().contains(language)) {
                return speaker;
            }
        }
        return null;
    }

    private void sync() {
        // Both checks compare the live state with the setting, so repeated events with an
        // unchanged setting neither add listeners twice nor remove them twice.
        if (!accessible && settings.isAccessible()) {
            start();
        }
        if (accessible && !settings.isAccessible()) {
            stop();
        }
    }

    private void start() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(focusChangeListener);
        // The component focused now gets no focusOwner event, so it is spoken and hooked here by
        // hand.
        Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (component instanceof Accessible) {
            AccessibleContext context = ((Accessible) component).getAccessibleContext();
            speakContext(context);
            context.addPropertyChangeListener(accessibleChangeListener);
        }
        this.accessible = true;
    }

    private void stop() {
        this.accessible = false;
        // Speech in progress is cut off even when the speaker is disabled.
        if (speaker != null) {
            speaker.stopSpeaking();
        }
        // Detaches from the current focus owner, which is the one holding the listener from start
        // or the focus listener.
        Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (component instanceof Accessible) {
            AccessibleContext context = ((Accessible) component).getAccessibleContext();
            context.removePropertyChangeListener(accessibleChangeListener);
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(focusChangeListener);
    }

    private void speak(String text) {
        if (enabled && (speaker != null)) {
            // Interrupting first means that after rapid focus changes only the newest description
            // is heard.
            speaker.stopSpeaking();
            speaker.speakText(text);
        }
    }

    private void speakContext(AccessibleContext context) {
        AccessibleRole role = context.getAccessibleRole();
        String name = context.getAccessibleName();
        if (name == null) {
            // Components without an accessible name are announced by their role's text.
            name = role.toString();
        }
        if (AccessibleRole.CHECK_BOX.equals(role)) {
            Number value = context.getAccessibleValue().getCurrentAccessibleValue();
            // Any nonzero current value counts as checked.
            boolean selected = value.longValue() != 0;
            speak(name + EQUALS + (selected ? GuiText.getCheckboxChecked() : GuiText.getCheckboxUnchecked()));
        } else if (AccessibleRole.COMBO_BOX.equals(role) || AccessibleRole.LIST.equals(role)) {
            StringBuilder speech = new StringBuilder();
            speech.append(name);
            speech.append(EQUALS);
            AccessibleSelection selection = context.getAccessibleSelection();
            // With selections "A" and "B" the phrase is name + EQUALS + "A" + PLUS + "B"; with no
            // selection it is just name + EQUALS.
            if (selection.getAccessibleSelectionCount() > 0) {
                speech.append(selection.getAccessibleSelection(0).getAccessibleContext().getAccessibleName());
                for (int i = 1; i < selection.getAccessibleSelectionCount(); i++) {
                    speech.append(PLUS);
                    speech.append(selection.getAccessibleSelection(i).getAccessibleContext().getAccessibleName());
                }
            }
            speak(speech.toString());
        } else if (AccessibleRole.TEXT.equals(role)) {
            // Multi-line text speaks only the name; single-line text adds its first sentence, with
            // newlines turned into spaces and a null sentence spoken as empty.
            if (context.getAccessibleStateSet().contains(AccessibleState.MULTI_LINE)) {
                speak(name);
            } else {
                String value = context.getAccessibleText().getAtIndex(AccessibleText.SENTENCE, 0);
                if (value == null) {
                    value = "";
                } else {
                    value = value.replace('\n', ' ');
                }
                speak(name + EQUALS + value);
            }
        } else if (AccessibleRole.TREE.equals(role)) {
            StringBuilder speech = new StringBuilder();
            speech.append(name);
            speech.append(EQUALS);
            // Finds the tree component by asking the parent context for the child at this
            // context's index.
            JTree tree = (JTree) context.getAccessibleParent().getAccessibleContext().getAccessibleChild(context.getAccessibleIndexInParent());
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            // Only the last selected node's toString is spoken; with nothing selected the phrase
            // ends after EQUALS.
            if (node != null) {
                speech.append(node.toString());
            }
            speak(speech.toString());
        } else if (AccessibleRole.DIALOG.equals(role) || AccessibleRole.FRAME.equals(role)) {
            // Windows are announced when they become active
        } else {
            speak(name);
        }
    }

    private class FocusChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // "focusOwner" and "activeWindow" are KeyboardFocusManager property names.
            if ("focusOwner".equals(evt.getPropertyName())) {
                // Removing from the old owner before adding to the new keeps only the focused
                // component's changes audible.
                if (evt.getOldValue() instanceof Accessible) {
                    AccessibleContext context = ((Accessible) evt.getOldValue()).getAccessibleContext();
                    context.removePropertyChangeListener(accessibleChangeListener);
                }
                if (evt.getNewValue() instanceof Accessible) {
                    AccessibleContext context = ((Accessible) evt.getNewValue()).getAccessibleContext();
                    speakContext(context);
                    context.addPropertyChangeListener(accessibleChangeListener);
                }
            } else if ("activeWindow".equals(evt.getPropertyName())) {
                // Windows are announced here with their title, which is why speakContext says
                // nothing for dialog and frame roles.
                if (evt.getNewValue() instanceof Frame) {
                    speak(GuiText.getActiveWindow() + EQUALS + ((Frame) evt.getNewValue()).getTitle());
                } else if (evt.getNewValue() instanceof Dialog) {
                    speak(GuiText.getActiveWindow() + EQUALS + ((Dialog) evt.getNewValue()).getTitle());
                }
            }
        }
    }

    private class AccessibleChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            AccessibleContext context = (AccessibleContext) evt.getSource();
            // These strings are the values of AccessibleContext's name, value, text and active
            // descendant property constants; other changes, such as state, are not spoken.
            if ("AccessibleActiveDescendant".equals(evt.getPropertyName())
                    || "AccessibleValue".equals(evt.getPropertyName())
                    || "AccessibleText".equals(evt.getPropertyName())
                    || "AccessibleName".equals(evt.getPropertyName())) {
                speakContext(context);
            }
        }
    }

}

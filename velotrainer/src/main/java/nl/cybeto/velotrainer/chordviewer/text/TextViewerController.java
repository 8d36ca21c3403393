/*
 * Steps through typed text chord by chord. The user types into the text pane and presses start,
 * which decomposes the text into words of chords for the current keyboard, locks the pane and
 * rewrites it from the chords' strings. Each further press clears the current chord's highlight
 * and keys, then highlights the next chord's characters and shows its keys on the keyboard layout.
 * One button swaps between the start, next and stop actions, and stop clears the text and unlocks
 * the pane. The fields wordIndex, chordIndex and textIndex form one cursor that these actions
 * advance together.
 */
package nl.cybeto.velotrainer.chordviewer.text;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyledDocument;

import nl.cybeto.velotrainer.chordviewer.ViewerModel;
import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Decomposor;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.TextAttributesSettings;

public class TextViewerController extends TextViewerView implements ViewerModel {

    private final static Logger logger = Logger.getLogger(TextViewerController.class.getName());

    private final TextAttributesSettings settings;
    private final AbstractAction startAction;
    private final AbstractAction nextAction;
    private final AbstractAction stopAction;
    private final StyledDocument document;

    /**
     * Built by setKeyboard and null until a keyboard is set; StartAction relies on it.
     */
    private Decomposor decomposor;
    /**
     * Chord lists per word from the last start; wordIndex and chordIndex point at the highlighted
     * chord, and textIndex is the document offset where its text begins.
     */
    private ChordList[] words;
    private int wordIndex;
    private int chordIndex;
    private int textIndex;

    public TextViewerController(final TextAttributesSettings settings) {
        this.settings = settings;
        startAction = new StartAction();
        nextAction = new NextAction();
        stopAction = new StopAction();

        // initial viewer state
        decomposor = null;
        words = null;
        wordIndex = 0;
        chordIndex = 0;
        textIndex = 0;
        document = getTextPane().getStyledDocument();
        // Sets the typing attributes, so text entered before the first start gets the normal
        // style.
        getTextPane().setCharacterAttributes(settings.getNormalAttributes(), true);
        getButton().setAction(startAction);
        settings.addPropertyChangeListener(new SettingsChangeListener());
    }

    @Override
    public boolean supportsKeyboard(final Keyboard keyboard) {
        return true;
    }

    @Override
    public void setKeyboard(final Keyboard keyboard) {
        // The view swaps in a layout component for the new keyboard, and the decomposor is rebuilt
        // so text started afterwards is split for that keyboard.
        super.setKeyboard(keyboard);
        decomposor = new Decomposor(keyboard);
    }

    @Override
    public Component getViewerComponent() {
        return this;
    }

    @Override
    public String toString() {
        return GuiText.getTextViewerControllerName();
    }

    @Override
    public String getId() {
        // The display name doubles as the card id, so it has to differ from the ids of other
        // viewer models.
        return toString();
    }

    /**
     * Highlights the current chord's characters at textIndex and lights its keys without moving
     * textIndex, so hideChord can later undo exactly this range.
     */
    private void showChord() {
        final Chord chord = words[wordIndex].get(chordIndex);
        getKeyboardLayoutComponent().getKeyboardLayout().setKeys(chord.getKeys());
        final int charactersInChord = chord.getString().length();
        replaceCharacterAttributes(textIndex, charactersInChord, settings.getHighlightAttributes());
    }

    /**
     * Undoes showChord for the current chord, then moves textIndex past its characters; e.g.
     * chords "th" and "e" starting at offset 0 are highlighted at offsets 0 and 2. It must run
     * before the word and chord indices move on.
     */
    private void hideChord() {
        final Chord chord = words[wordIndex].get(chordIndex);
        getKeyboardLayoutComponent().getKeyboardLayout().setKeys(0L);
        final int charactersInChord = chord.getString().length();
        replaceCharacterAttributes(textIndex, charactersInChord, settings.getNormalAttributes());
        textIndex += charactersInChord;
    }

    private void replaceCharacterAttributes(
            final int offset,
            final int length,
            final AttributeSet attributes) {
        // A chord with an empty string has no characters to restyle, so the document call is
        // skipped.
        if (length == 0) {
            return;
        }
        document.setCharacterAttributes(offset, length, attributes, true);
    }

    private class StartAction extends AbstractAction {

        public StartAction() {
            GuiText.getButtonChordViewerFirst().applyTo(this);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            try {
                // The whole pane text is decomposed, starting from the keyboard's initial state.
                words = decomposor.textToChords(getKeyboard().getInitialState(), document.getText(0, document.getLength()));
                // If no chords come out, or the first word has none, nothing changes and the
                // button stays on start.
                if (words.length > 0 && words[0].size() > 0) {
                    getTextPane().setEditable(false);
                    final StringBuffer buf = new StringBuffer();
                    for (int i = 0; i < words.length; i++) {
                        buf.append(words[i].getString());
                    }
                    // Rewriting the text from the chords' strings makes document offsets match
                    // textIndex as it grows by each chord's string length.
                    document.remove(0, document.getLength());
                    document.insertString(0, buf.toString(), settings.getNormalAttributes());
                    wordIndex = 0;
                    chordIndex = 0;
                    textIndex = 0;
                    showChord();
                    // A text made of a single chord goes straight to stop; otherwise the next
                    // action takes over.
                    if (chordIndex + 1 == words[wordIndex].size() && wordIndex + 1 == words.length) {
                        getButton().setAction(stopAction);
                    } else {
                        getButton().setAction(nextAction);
                    }
                }
            } catch (final Exception exc) {
                logger.log(Level.SEVERE, LogText.getCannotShowFirstChord(), exc);
            }
        }
    }

    private class NextAction extends AbstractAction {

        public NextAction() {
            GuiText.getButtonChordViewerNext().applyTo(this);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            try {
                hideChord(); // un-highlight current chord
                chordIndex++;
                // Stepping past a word's last chord wraps to the first chord of the next word.
                if (chordIndex >= words[wordIndex].size()) {
                    chordIndex = 0;
                    wordIndex++;
                }
                showChord(); // do highlight next chord
                // Once the cursor reaches the last chord of the last word, the button switches to
                // stop, so next is not offered past the end.
                if (chordIndex + 1 == words[wordIndex].size() && wordIndex + 1 == words.length) {
                    getButton().setAction(stopAction);
                }
            } catch (final Exception exc) {
                logger.log(Level.SEVERE, LogText.getCannotShowNextChord(), exc);
            }
        }
    }

    private class StopAction extends AbstractAction {

        public StopAction() {
            GuiText.getButtonChordViewerDone().applyTo(this);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // The highlight is cleared while the text still exists, since its offsets refer to
                // the current document.
                hideChord(); // un-highlight current chord
                document.remove(0, document.getLength());
                // Resets the typing attributes so new text is entered in the normal style.
                getTextPane().setCharacterAttributes(settings.getNormalAttributes(), true);
                getTextPane().setEditable(true);
                getButton().setAction(startAction);
            } catch (final Exception exc) {
                logger.log(Level.SEVERE, LogText.getCannotShowNewText(), exc);
            }
        }
    }

    private class SettingsChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only the attributes for newly typed text change; text already in the document keeps
            // its styling.
            getTextPane().setCharacterAttributes(settings.getNormalAttributes(), true);
        }
    }
}

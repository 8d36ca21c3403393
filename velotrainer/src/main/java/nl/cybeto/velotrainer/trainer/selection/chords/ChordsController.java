/*
 * Provides a selection panel whose one button opens a modal chord-picking dialog and keeps the
 * exercise that dialog returns, serving it to the trainer through the SelectionModel methods.
 * Pressing the button hands the current exercise to ChordsDialogController.show, stores whatever
 * comes back (possibly null) and notifies change listeners. getExerciseData then asks that
 * exercise for its text and reports errors in a message box. Hiding the panel drops the exercise,
 * so it must be defined again once the panel is shown anew.
 */
package nl.cybeto.velotrainer.trainer.selection.chords;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.trainer.SelectionModel;

/**
 * This class is responsible for controlling the component used for specifying which chords to
 * display on the exercise screen.
 */
public class ChordsController extends ChordsView implements SelectionModel {

    private final EventListenerList listeners = new EventListenerList();

    private final ChordsDialogController dialog = new ChordsDialogController();
    /**
     * Null until the dialog returns an exercise, and again after the panel is hidden; the methods
     * below treat null as nothing selected.
     */
    private ChordsExercise exercise         = null;

    public ChordsController() {
        getChordsButton().setAction(new ChordsAction());
        // Only the button is affected, because setEnabled is overridden below.
        setEnabled(true);
    }

    @Override
    public String getExerciseData(boolean speakable) throws Exception {
        // With no exercise the user is told so and null is returned instead of an exception, so
        // callers must check for null.
        if (exercise == null) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), GuiText
                    .getMessageTrainerNoExerciseSelected(), GuiText
                    .getMessageTrainerCannotGenerateExercise(), JOptionPane.ERROR_MESSAGE);
            return null;
        } else {
            try {
                return exercise.getData(speakable);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), e.getMessage(), GuiText
                        .getMessageTrainerCannotGenerateExercise(), JOptionPane.ERROR_MESSAGE);
                // The message has already been shown, but the exception is still rethrown so the
                // caller stops generating the exercise.
                throw e;
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible)
            exercise = null;
    }

    @Override
    public Class<?> getExerciseDataClass() {
        return String.class;
    }

    @Override
    public boolean isExerciseSpeakable() {
        // With no exercise yet, speech is reported as available.
        return (exercise == null) ? true : exercise.isSpeakable();
    }

    @Override
    public boolean supportsKeyboard(Keyboard keyboard) {
        return true;
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        dialog.setKeyboard(keyboard);
    }

    @Override
    public Component getSelectionComponent() {
        return this;
    }

    /**
     * Enables or disables only the button; the panel itself keeps its state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        getChordsButton().setEnabled(enabled);
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(ChangeListener.class, listener);
    }

    private void fireChangeEvent() {
        ChangeEvent event = new ChangeEvent(this);
        // The loop runs over the array returned by the listener list, so a listener that removes
        // itself during the loop does not disturb it.
        ChangeListener[] listeners = this.listeners.getListeners(ChangeListener.class);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }

    @Override
    public String toString() {
        return GuiText.getChordControllerName();
    }

    @Override
    public String getId() {
        return toString();
    }

    private class ChordsAction extends AbstractAction {

        public ChordsAction() {
            GuiText.getButtonTrainerDefineChords().applyTo(this);
        }

        public void actionPerformed(ActionEvent e) {
            // show blocks on the modal dialog until it closes. Its result replaces the current
            // exercise even when it is null, which happens when the chosen chords match no words.
            // A change event is fired on every close, whether or not anything changed.
            exercise = dialog.show(exercise, SwingUtilities.getRoot(ChordsController.this));
            fireChangeEvent();
        }

    }

}

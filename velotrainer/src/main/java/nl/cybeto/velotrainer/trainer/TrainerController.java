/*
 * Wires selection and execution models into the trainer view and runs a start, stop and cancel
 * cycle. The chosen combo box entry sets the selection model, and that model's exercise data class
 * looks up the execution model in the map; each model is shown as a card in its own panel.
 * Keyboard changes rebuild the combo box, and selection changes look up the execution model again.
 * Start locks the controls, Stop becomes usable only after the done callback runs, and Stop or
 * Cancel unlock them.
 */
package nl.cybeto.velotrainer.trainer;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.KeyboardSettings;

/**
 * Controller part of the trainer GUI.
 */
public class TrainerController extends TrainerView {

    private static final Logger logger = Logger.getLogger(TrainerController.class.getName());

    /**
     * Holds all selection models, including ones the current keyboard does not support; the combo
     * box holds only the supported subset.
     */
    private final List<SelectionModel> selectionModelList;
    /**
     * Keyed by the exercise data class a selection model reports; each value's card is named after
     * the execution model's class name.
     */
    private final Map<Class<?>, ExecutionModel> executionModelMap;

    private final KeyboardSettings keyboardSettings;

    private final Runnable doneRunnable;

    /**
     * Both stay null until an entry is selected, and they keep their old values when a keyboard
     * change leaves no supported entry.
     */
    private SelectionModel selectionModel;
    private ExecutionModel executionModel;

    public TrainerController(List<SelectionModel> selectionModelList, Map<Class<?>, ExecutionModel> executionModelMap,
            KeyboardSettings keyboardSettings) {
        this.selectionModelList = selectionModelList;
        this.executionModelMap = executionModelMap;

        for (ExecutionModel executionModel : executionModelMap.values()) {
            getExecutionModelCardPanel()
                    .add(executionModel.getExecutionComponent(), executionModel.getClass().getName());
        }

        this.keyboardSettings = keyboardSettings;

        ChangeListener changeListener = new ExerciseSelectionChangeListener();
        for (SelectionModel selectionModel : selectionModelList) {
            selectionModel.addChangeListener(changeListener);

            getSelectionModelCardPanel().add(selectionModel.getSelectionComponent(), selectionModel.getId());
        }

        // Must run before setTrainingBusy below, which dereferences both current models; the combo
        // listener is attached only afterwards, so the first selection comes from the explicit
        // setSelectionModel call.
        setModels(keyboardSettings.getKeyboard());

        keyboardSettings.addPropertyChangeListener(new KeyboardChangeListener());

        getSelectionModelComboBox().addActionListener(new SelectTrainerModelAction());

        doneRunnable = new DoneRunnable();

        // setAction reconfigures each button from its action, so each action applies the same
        // GuiText entry as the view.
        getStartButton().setAction(new StartAction());
        getStopButton().setAction(new StopAction());
        getCancelButton().setAction(new CancelAction());

        setTrainingBusy(false);
    }

    /**
     * Every execution model gets the keyboard, but among selection models only the supporting ones
     * do. The previous choice is kept if it supports the keyboard; otherwise the first supported
     * entry wins. With A selected and only B and C supporting the new keyboard, B ends up
     * selected. If none supports it, the box stays empty and setSelectionModel changes nothing.
     */
    private void setModels(Keyboard keyboard) {
        for (ExecutionModel executionModel : executionModelMap.values()) {
            executionModel.setKeyboard(keyboard);
        }
        // Read before removeAllItems clears the selection.
        SelectionModel selectedSelectionModel = (SelectionModel) getSelectionModelComboBox().getSelectedItem();
        if ((selectedSelectionModel != null) && !selectedSelectionModel.supportsKeyboard(keyboard)) {
            selectedSelectionModel = null;
        }
        getSelectionModelComboBox().removeAllItems();
        for (SelectionModel selectionModel : selectionModelList) {
            if (selectionModel.supportsKeyboard(keyboard)) {
                selectionModel.setKeyboard(keyboard);
                if (selectedSelectionModel == null) {
                    selectedSelectionModel = selectionModel;
                }
                getSelectionModelComboBox().addItem(selectionModel);
            }
        }
        getSelectionModelComboBox().setSelectedItem(selectedSelectionModel);
        setSelectionModel();
    }

    private void setSelectionModel() {
        Object selectedItem = getSelectionModelComboBox().getSelectedItem();
        if (selectedItem != null) {
            JPanel selectionModelCardPanel = getSelectionModelCardPanel();

            selectionModel = (SelectionModel) selectedItem;
            ((CardLayout) selectionModelCardPanel.getLayout()).show(selectionModelCardPanel, selectionModel.getId());

            // The picker's state mirrors the Start button, which setTrainingBusy enables only when
            // no exercise is running.
            selectionModel.setEnabled(getStartButton().isEnabled());

            setExecutionModel();
        }
    }

    /**
     * Looks up the execution model for the current selection model's data class, clears it and
     * shows its card; an unregistered class leaves the field null and throws
     * IllegalArgumentException carrying the class name.
     */
    private void setExecutionModel() {
        Class<?> exerciseDataClass = selectionModel.getExerciseDataClass();

        JPanel executionModelCardPanel = getExecutionModelCardPanel();
        CardLayout executionModelCardPanelLayout = (CardLayout) executionModelCardPanel.getLayout();

        executionModel = executionModelMap.get(exerciseDataClass);
        if (executionModel != null) {
            executionModel.clear();
            executionModelCardPanelLayout.show(executionModelCardPanel, executionModel.getClass().getName());
            executionModel.setExerciseSpeakable(selectionModel.isExerciseSpeakable());
        }
        else {
            throw new IllegalArgumentException(exerciseDataClass.getName());
        }
    }

    /**
     * Stop is disabled here and enabled only by the done callback; Cancel stays available for the
     * whole run. Requires both current models to be non-null.
     */
    private void setTrainingBusy(boolean busy) {
        getStartButton().setEnabled(!busy);
        getStartButton().requestFocusInWindow();
        getStopButton().setEnabled(false);
        getCancelButton().setEnabled(busy);
        getSelectionModelComboBox().setEnabled(!busy);
        selectionModel.setEnabled(!busy);
        executionModel.setTrainingBusy(busy);
        getStartButton().requestFocusInWindow();
    }

    private class StartAction extends AbstractAction {

        public StartAction() {
            GuiText.getButtonTrainerStart().applyTo(this);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // A null result means there is nothing to start, and the controls stay unchanged.
                Object exerciseData = selectionModel.getExerciseData(executionModel.isExerciseSpoken());
                if (exerciseData != null) {
                    // Controls are locked before start, so the execution model begins with the
                    // busy state already set.
                    setTrainingBusy(true);
                    executionModel.start(exerciseData, doneRunnable);
                }
            }
            catch (Exception exc) {
                logger.log(Level.SEVERE, LogText.getCannotStartExercise(), exc);
            }
        }
    }

    private class StopAction extends AbstractAction {

        public StopAction() {
            GuiText.getButtonTrainerStop().applyTo(this);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                executionModel.stop();
                // Runs only if stop returns normally; if it throws, the controls stay busy and the
                // error is logged.
                setTrainingBusy(false);
            }
            catch (Exception exc) {
                logger.log(Level.SEVERE, LogText.getCannotStopExercise(), exc);
            }
        }
    }

    private class CancelAction extends AbstractAction {

        public CancelAction() {
            GuiText.getButtonTrainerCancel().applyTo(this);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                executionModel.cancel();
                // As with Stop, the controls are not unlocked when cancel throws.
                setTrainingBusy(false);
            }
            catch (Exception exc) {
                logger.log(Level.SEVERE, LogText.getCannotCancelExercise(), exc);
            }
        }
    }

    private class SelectTrainerModelAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            setSelectionModel();
        }
    }

    private class DoneRunnable implements Runnable {

        public void run() {
            // The execution model calls this through the callback handed to start; only then can a
            // run be stopped.
            getStopButton().setEnabled(true);
        }
    }

    private class ExerciseSelectionChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            // Uses the current selection model rather than the event's source, so a change in any
            // model refreshes the execution model.
            setExecutionModel();
        }
    }

    private class KeyboardChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Rebuilds on any property change of the settings, whatever its name.
            setModels(keyboardSettings.getKeyboard());
        }
    }
}

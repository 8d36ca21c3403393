/*
 * Offers a combo box of exercises taken from a course that is rebuilt for each keyboard passed to
 * setKeyboard; that call must come before toString, isExerciseSpeakable or a selection, since they
 * use the course. Choosing an exercise, or showing the panel with one chosen, fills the course
 * data on a background thread behind a progress monitor. When the fill ends, listeners get a
 * change event on the event dispatch thread. Hiding the panel clears that data again.
 * getExerciseData asks the selected exercise for its data and reports failures in a dialog.
 */
package nl.cybeto.velotrainer.trainer.selection.generated;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.keyboard.Words;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.trainer.SelectionModel;
import nl.cybeto.velotrainer.trainer.selection.generated.xml.DefaultCourse;
import nl.cybeto.velotrainer.util.ProgressMonitor;

/**
 * The GeneratedController provides the gui component for selecting the exercise
 * in a trainer.
 * 
 */
public class GeneratedController extends GeneratedView implements SelectionModel {

    /** The logging component. */
    private static final Logger logger = Logger.getLogger(GeneratedController.class.getName());

    // model data
    private final String courseName;
    /**
     * A regular expression that must match a keyboard id in full; for example "a|b" accepts the
     * ids "a" and "b" but not "ab".
     */
    private final String supportedKeyboards;

    // instance data
    private final EventListenerList listeners;
    /**
     * One shared instance, so setKeyboard can detach and reattach the same listener.
     */
    private final SelectExerciseAction selectExerciseAction;
    /**
     * Both stay null until setKeyboard runs.
     */
    private Course course;
    private Words words;

    /**
     * Create the selection pane for course selection.
     * 
     * @param courseName
     *            The name of the course
     * @param supportedKeyboards
     *            The supported keyboards
     * @throws Exception
     *             Cannot create the selection pane.
     */
    public GeneratedController(String courseName, String supportedKeyboards) throws Exception {
        this.courseName = courseName;
        this.supportedKeyboards = supportedKeyboards;
        listeners = new EventListenerList();
        selectExerciseAction = new SelectExerciseAction();
        course = null;
        words = null;

        // initialize ui components
        setEnabled(true);
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#supportsKeyboard(nl.cybeto.velotrainer.keyboard.Keyboard)
     */
    @Override
    public boolean supportsKeyboard(Keyboard keyboard) {
        return keyboard.getId().matches(supportedKeyboards);
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#setKeyboard(nl.cybeto.velotrainer.keyboard.Keyboard)
     */
    @Override
    public void setKeyboard(Keyboard keyboard) {
        // If building the course fails, the exception is rethrown unchecked before the combo box
        // is touched, so the previous course, items and words remain.
        try {
            course = new DefaultCourse(courseName, keyboard.getChordEncoding());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The listener is detached while the items change, because adding the first item to an
        // empty combo box selects it and fires an action event, which would start a fill of the
        // new course.
        getExerciseComboBox().removeActionListener(selectExerciseAction);
        getExerciseComboBox().removeAllItems();
        for (int i = 0; i < course.getNumberOfExercises(); i++) {
            getExerciseComboBox().addItem(course.getExercise(i));
        }
        // No exercise is preselected, so no fill starts until the user picks one.
        getExerciseComboBox().setSelectedItem(null);
        getExerciseComboBox().addActionListener(selectExerciseAction);
        // Stored for fillCourseData, which uses the word count as the progress maximum and passes
        // the words to fillData.
        words = keyboard.getWords();
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#getSelectionComponent()
     */
    @Override
    public Component getSelectionComponent() {
        return this;
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        getExerciseComboBox().setEnabled(enabled);
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#getExerciseData(boolean)
     */
    @Override
    public Object getExerciseData(boolean speakable) throws Exception {
        // The combo box holds only the Course.Exercise items added in setKeyboard.
        Course.Exercise exercise = (Course.Exercise) getExerciseComboBox().getSelectedItem();
        if (exercise == null) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
                    GuiText.getMessageTrainerNoExerciseSelected(), GuiText
                            .getMessageTrainerCannotGenerateExercise(), JOptionPane.ERROR_MESSAGE);
            return null;
        }

        try {
            // A failure is shown to the user and then rethrown, so the caller also learns that no
            // data was produced.
            return exercise.getData(speakable);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), e.getMessage(),
                    GuiText.getMessageTrainerCannotGenerateExercise(), JOptionPane.ERROR_MESSAGE);
            throw e;
        }
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#getExerciseDataClass()
     */
    @Override
    public Class<?> getExerciseDataClass() {
        // With nothing selected, the data class falls back to String.
        Course.Exercise exercise = (Course.Exercise) getExerciseComboBox().getSelectedItem();
        if (exercise != null) {
            return exercise.getType();
        }
        return String.class;
    }

    /**
     * Method used to say if exercise is speakable.
     * 
     * @return true, if speakable
     */
    @Override
    public boolean isExerciseSpeakable() {
        Course.Exercise exercise = (Course.Exercise) getExerciseComboBox().getSelectedItem();
        // While the course data is refilled (after the panel was hidden) the exercise cannot tell;
        // the change event sent when the fill is done asks again.
        if (exercise != null && course.hasData()) {
            return exercise.isSpeakable();
        }
        return true;
    }

    /**
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // Before setKeyboard there is no course, so showing or hiding only changes visibility.
        if (course != null) {
            // clear unused words
            if (!visible && course.hasData()) {
                // Hiding drops the filled data; showing the panel again with an exercise selected
                // refills it.
                course.clearData();
            }

            // prepare the course if there is an exercise
            if (visible && (getExerciseComboBox().getSelectedItem() != null)
                    && !course.hasData()) {
                fillCourseData();
            }
        }
    }

    /**
     * Fill course data.
     */
    private void fillCourseData() {
        // The monitor's range runs from 0 to the number of words, and the callback forwards each
        // progress value that fillData reports.
        final ProgressMonitor progressMonitor = new ProgressMonitor(SwingUtilities
                .getRoot(this), GuiText.getTitleTrainerInitialize(), 0, words.size());
        final WordResource.Callback callback = new WordResource.Callback() {
            @Override
            public void progress(int value) {
                progressMonitor.setProgress(value);
            }
        };

        // The fill runs off the event dispatch thread so the interface stays responsive. On
        // failure it is only logged and no change event is sent, while finally always stops the
        // monitor.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    progressMonitor.start();
                    course.fillData(words, callback);
                    // This line is reached only after fillData returns normally; the event is
                    // posted back to the event dispatch thread because listeners act on Swing
                    // state.
                    fireChangeEventLater();
                } catch (Exception e) {
                    logger.log(Level.SEVERE, LogText.getCannotInitializeTrainerModel(course
                            .getName()), e);
                } finally {
                    progressMonitor.stop();
                }
            }
        };

        // The thread name carries the course name, which identifies the fill in thread dumps.
        new Thread(task, "GenerateControllerThread-" + course.getName()).start(); //$NON-NLS-1$
    }

    /**
     * Fire change event on the event dispatch thread.
     */
    private void fireChangeEventLater() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireChangeEvent();
            }
        });
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#addChangeListener(javax.swing.event.ChangeListener)
     */
    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#removeChangeListener(javax.swing.event.ChangeListener)
     */
    @Override
    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(ChangeListener.class, listener);
    }

    /**
     * Fire a change event.
     */
    private void fireChangeEvent() {
        ChangeEvent event = new ChangeEvent(this);
        // getListeners returns a fresh array, so a listener may remove itself during dispatch
        // without disturbing the loop.
        for (ChangeListener listener : listeners.getListeners(ChangeListener.class)) {
            listener.stateChanged(event);
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Depends on the course that setKeyboard creates, unlike getId, which returns the
        // configured name that is set in the constructor.
        return course.getName();
    }

    @Override
    public String getId() {
        return courseName;
    }

    /**
     * The SelectExercise action.
     */
    private class SelectExerciseAction extends AbstractAction {
        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // prepare the course if there is an exercise
            if (getExerciseComboBox().getSelectedItem() != null) {
                // If the data is already present, no fill will fire the event, so the new
                // selection is announced directly.
                if (!course.hasData()) {
                    fillCourseData();
                } else {
                    fireChangeEvent();
                }
            }
        }
    }
}

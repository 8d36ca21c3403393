/*
 * Builds a TrainerController from the shared repository's selection and execution models, shows it
 * in a frame, and picks the first exercise of the course selection. It then switches to the file
 * selection and back to the course. A semaphore counts change events from the course selection:
 * one for the first fill and one after the return. The course must then give non-empty exercise
 * text.
 */
package nl.cybeto.velotrainer.trainer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.selection.file.FileController;
import nl.cybeto.velotrainer.trainer.selection.generated.GeneratedController;
import nl.cybeto.velotrainer.util.KeyboardSettings;

import org.junit.Test;

/**
 * The trainer panel as the program builds it: a course exercise, chosen again after another
 * selection was shown, is filled again and gives its text (the panel needs a display, e.g. xvfb-run).
 */
public class TrainerControllerTest {

    /**
     * Assigned inside one invokeAndWait runnable and read in later ones on the event thread, so it
     * has to be a field rather than a local.
     */
    private TrainerController trainer;

    @Test(timeout = 60000)
    public void courseExerciseSurvivesSwitchingToAnotherSelectionAndBack() throws Exception {
        // Skipped rather than failed on a headless JVM, since a JFrame cannot be shown there.
        assumeFalse(GraphicsEnvironment.isHeadless());
        final ServiceRepository repository = TrainerParts.getRepository();
        // Takes the first SelectionModel service as the generated course. The cast throws if the
        // repository lists another selection first.
        final GeneratedController course = (GeneratedController) repository.getServices(SelectionModel.class).iterator().next();
        final FileController file = TrainerParts.getService(SelectionModel.class, FileController.class);
        // Starts with no permits, so each acquire blocks until the course selection fires one more
        // change event.
        final Semaphore filled = new Semaphore(0);
        course.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                filled.release();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Maps each exercise data class to the execution model that runs it, the lookup
                // TrainerController is given.
                Map<Class<?>, ExecutionModel> executionModels = new HashMap<Class<?>, ExecutionModel>();
                for (ExecutionModel executionModel : repository.getServices(ExecutionModel.class)) {
                    executionModels.put(executionModel.getExerciseDataClass(), executionModel);
                }
                trainer = new TrainerController(new ArrayList<SelectionModel>(repository.getServices(SelectionModel.class)),
                    executionModels, repository.getService(KeyboardSettings.class));
                JFrame frame = new JFrame();
                frame.add(trainer);
                frame.pack();
                frame.setVisible(true);
                // Selecting the course in the combo box and then its first exercise leads to the
                // fill that the first acquire waits for.
                trainer.getSelectionModelComboBox().setSelectedItem(course);
                // the text exercise of the first level
                ((JComboBox) course.getComponent(0)).setSelectedIndex(0);
            }
        });
        // Waiting for the first fill before switching means the second acquire needs a further
        // change event.
        filled.acquire();
        // Each switch runs in its own invokeAndWait, so the file selection has been selected
        // before the course is selected again.
        for (final SelectionModel selection : new SelectionModel[] { file, course }) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    trainer.getSelectionModelComboBox().setSelectedItem(selection);
                }
            });
        }
        filled.acquire();
        // For this course exercise, getExerciseData(false) gives the text as a String.
        assertTrue(((String) course.getExerciseData(false)).length() > 0);
    }
}

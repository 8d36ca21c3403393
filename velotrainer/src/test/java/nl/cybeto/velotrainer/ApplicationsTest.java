/*
 * Starts the full application through Applications with all five options in a fresh repository and
 * counts the services each part registers. It feeds two exercises to each evaluation model,
 * changes two settings and stops, which is expected to write the history and settings files. A
 * restart with a single option then checks the reloaded settings, and its stop must rewrite both
 * histories unchanged. The repository field is replaced on every start, so count and getSettings
 * always look at the last started application.
 */
package nl.cybeto.velotrainer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.chordviewer.ViewerModel;
import nl.cybeto.velotrainer.erroranalysis.ErrorAnalysisSettings;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.speedanalysis.SpeedAnalysisSettings;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.trainer.SelectionModel;
import nl.cybeto.velotrainer.tts.TextSpeaker;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.TabbedComponent;

import org.junit.Test;

/**
 * The application that the Veyboard check grants, started behind the check as main starts it. Its
 * data files lie in the folder that LOCALAPPDATA names for the tests.
 */
public class ApplicationsTest {

    /**
     * If LOCALAPPDATA is unset, getenv returns null and File treats the folder as relative to the
     * working directory.
     */
    private final File folder = new File(System.getenv("LOCALAPPDATA"), "VeyboardTrainer");

    private ServiceRepository repository;

    private Application start(String... options) {
        repository = new DefaultServiceRepository();
        Application application = new Applications().get("VeyboardTrainer");
        application.start(repository, Arrays.asList(options));
        return application;
    }

    private int count(Class<?> serviceClass) {
        return repository.getServices(serviceClass).size();
    }

    /**
     * Returns the first registered settings object of the given class, or null, in which case the
     * following property calls throw NullPointerException.
     */
    private <T> T getSettings(Class<T> settingsClass) {
        for (ComponentSettings settings : repository.getServices(ComponentSettings.class)) {
            if (settingsClass.isInstance(settings)) {
                return settingsClass.cast(settings);
            }
        }
        return null;
    }

    private List<String> read(String file) throws Exception {
        return Files.readAllLines(new File(folder, file).toPath());
    }

    @Test
    public void allOptionsRegisterEveryPartAndTheDataSurviveStopAndStart() throws Exception {
        for (String file : new String[] { "Settings.properties", "ErrorHistory.txt", "SpeedHistory.txt" }) {
            // Deleting first makes the line counts below start from nothing; delete simply returns
            // false when a file does not exist yet.
            new File(folder, file).delete();
        }
        Application application = start("VeyboardNL", "VeyboardEN", "VeyboardInternationalNL", "VeyboardInternationalEN", "Fluency");
        // chord viewer, error analysis, speed analysis and settings tabs
        assertEquals(4, count(TabbedComponent.class));
        // fonts, keyboard colours, Fluency, accessibility, keyboard choice, error and speed analysis
        assertEquals(7, count(ComponentSettings.class));
        // four courses, chords and file
        assertEquals(6, count(SelectionModel.class));
        assertEquals(2, count(ExecutionModel.class));
        assertEquals(2, count(EvaluationModel.class));
        // own text and four course trees
        assertEquals(5, count(ViewerModel.class));
        assertEquals(2, count(Keyboard.class));
        assertEquals(1, count(TextSpeaker.class));
        // Each evaluation model receives both exercises, so every history gets the same input.
        for (EvaluationModel model : repository.getServices(EvaluationModel.class)) {
            model.setExerciseData(300, 120, 3, "de kat zat", "de kas zat");
            // the missing "de" is stored with an empty bad example
            model.setExerciseData(300, 120, 1, "de kat zit op de mat", "kat zit op de mat");
        }
        Properties changed = new Properties();
        changed.setProperty("speedanalysis.targetSpeed", "240");
        changed.setProperty("erroranalysis.minErrorExamples", "2");
        // Both settings objects get the same Properties, and each is expected to pick out only its
        // own key.
        getSettings(SpeedAnalysisSettings.class).setProperties(changed);
        getSettings(ErrorAnalysisSettings.class).setProperties(changed);
        application.stop();
        List<String> speedHistory = read("SpeedHistory.txt");
        List<String> errorHistory = read("ErrorHistory.txt");
        // Read after the first stop, which must have written both histories, so these lists also
        // serve as the reference for the second stop.
        assertEquals(2, speedHistory.size());
        assertEquals(2, errorHistory.size());

        // With only one option, a single keyboard and no text speaker are expected, while the
        // stored settings must still come back.
        application = start("VeyboardNL");
        assertEquals(1, count(Keyboard.class));
        assertEquals(0, count(TextSpeaker.class));
        assertEquals(240, getSettings(SpeedAnalysisSettings.class).getTargetSpeed());
        assertEquals(2, getSettings(ErrorAnalysisSettings.class).getMinErrorExamples());
        application.stop();
        // A stop after a reload must write exactly the lines it read, so restarts neither lose nor
        // duplicate history.
        assertEquals(speedHistory, read("SpeedHistory.txt"));
        assertEquals(errorHistory, read("ErrorHistory.txt"));
    }
}

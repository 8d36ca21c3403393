package nl.cybeto.velotrainer.settings;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.erroranalysis.ErrorAnalysisActivator;
import nl.cybeto.velotrainer.erroranalysis.ErrorAnalysisSettings;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.speedanalysis.SpeedAnalysisActivator;
import nl.cybeto.velotrainer.speedanalysis.SpeedAnalysisSettings;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.trainer.TrainerParts;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.KeyboardSettings;
import nl.cybeto.velotrainer.util.SingletonsActivator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The histories and settings are saved when their activators stop and loaded when they start again.
 */
public class PersistenceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<ServiceActivator> activators = new ArrayList<ServiceActivator>();
    private ServiceRepository repository;

    private void start(ServiceActivator activator, String file) throws Exception {
        Properties properties = new Properties();
        properties.setProperty("file", new File(folder.getRoot(), file).getPath());
        activator.start(repository, properties);
        activators.add(0, activator);
    }

    private void start() throws Exception {
        repository = new DefaultServiceRepository();
        start(new SingletonsActivator(), "unused");
        repository.addService(KeyboardSettings.class, TrainerParts.getRepository().getService(KeyboardSettings.class),
            new Properties());
        start(new ErrorAnalysisActivator(), "errors.txt");
        start(new SpeedAnalysisActivator(), "speed.txt");
        start(new SettingsActivator(), "settings.properties");
    }

    private void stop() throws Exception {
        for (ServiceActivator activator : activators) {
            activator.stop();
        }
        activators.clear();
    }

    private <T> T getSettings(Class<T> settingsClass) {
        for (ComponentSettings settings : repository.getServices(ComponentSettings.class)) {
            if (settingsClass.isInstance(settings)) {
                return settingsClass.cast(settings);
            }
        }
        return null;
    }

    private List<String> read(String file) throws Exception {
        return Files.readAllLines(new File(folder.getRoot(), file).toPath());
    }

    @Test
    public void historiesAndSettingsSurviveStopAndStart() throws Exception {
        start();
        for (EvaluationModel model : repository.getServices(EvaluationModel.class)) {
            model.setExerciseData(300, 120, 3, "target text", "targit text");
        }
        Properties changed = new Properties();
        changed.setProperty("speedanalysis.targetSpeed", "240");
        changed.setProperty("erroranalysis.minErrorExamples", "2");
        getSettings(SpeedAnalysisSettings.class).setProperties(changed);
        getSettings(ErrorAnalysisSettings.class).setProperties(changed);
        stop();
        List<String> speedHistory = read("speed.txt");
        List<String> errorHistory = read("errors.txt");
        assertEquals(1, speedHistory.size());
        assertEquals(1, errorHistory.size());

        start();
        assertEquals(240, getSettings(SpeedAnalysisSettings.class).getTargetSpeed());
        assertEquals(2, getSettings(ErrorAnalysisSettings.class).getMinErrorExamples());
        stop();
        assertEquals(speedHistory, read("speed.txt"));
        assertEquals(errorHistory, read("errors.txt"));
    }
}

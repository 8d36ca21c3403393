package nl.cybeto.velotrainer.settings;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.speedanalysis.SpeedAnalysisActivator;
import nl.cybeto.velotrainer.speedanalysis.SpeedAnalysisSettings;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.util.ComponentSettings;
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

    @Test
    public void historiesAndSettingsSurviveStopAndStart() throws Exception {
        start();
        for (EvaluationModel model : repository.getServices(EvaluationModel.class)) {
            model.setExerciseData(300, 120, 3, "target text", "targit text");
        }
        Properties changed = new Properties();
        changed.setProperty("speedanalysis.targetSpeed", "240");
        getSettings(SpeedAnalysisSettings.class).setProperties(changed);
        stop();
        List<String> speedHistory = Files.readAllLines(new File(folder.getRoot(), "speed.txt").toPath());
        assertEquals(1, speedHistory.size());

        start();
        assertEquals(240, getSettings(SpeedAnalysisSettings.class).getTargetSpeed());
        stop();
        assertEquals(speedHistory, Files.readAllLines(new File(folder.getRoot(), "speed.txt").toPath()));
    }
}

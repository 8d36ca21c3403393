package nl.cybeto.velotrainer.trainer;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.KeyboardColorsActivator;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.execution.chord.ChordExecutionActivator;
import nl.cybeto.velotrainer.trainer.execution.text.TextExecutionActivator;
import nl.cybeto.velotrainer.trainer.selection.chords.ChordsSelectionActivator;
import nl.cybeto.velotrainer.trainer.selection.file.FileSelectionActivator;
import nl.cybeto.velotrainer.trainer.selection.generated.GeneratedSelectionActivator;
import nl.cybeto.velotrainer.tts.AccessibilityActivator;
import nl.cybeto.velotrainer.util.KeyboardSettingsActivator;
import nl.cybeto.velotrainer.util.SingletonsActivator;
import nl.cybeto.velotrainer.veyboard.VeyboardActivator;

/**
 * The trainer's parts, started behind the Veyboard check by their activators with the properties
 * the application gives them (the chords selection only with a display). Evaluations are recorded.
 */
public class TrainerParts {

    public static final List<Object[]> evaluations = new ArrayList<Object[]>();

    private static ServiceRepository repository;

    public static synchronized ServiceRepository getRepository() throws Exception {
        if (repository == null) {
            repository = new DefaultServiceRepository();
            start(new SingletonsActivator());
            start(new KeyboardColorsActivator());
            start(new AccessibilityActivator());
            start(new VeyboardActivator(), "id", "VeyboardNL", "language", "nl");
            start(new VeyboardActivator(), "id", "VeyboardEN", "language", "en");
            start(new KeyboardSettingsActivator());
            repository.addService(EvaluationModel.class, new EvaluationModel() {
                public void setExerciseData(int size, int duration, int errorCount, Object target, Object entered) {
                    evaluations.add(new Object[] { size, duration, errorCount, target, entered });
                }
            }, new Properties());
            start(new TextExecutionActivator());
            start(new ChordExecutionActivator());
            for (String option : new String[] { "NL", "EN" }) {
                start(new GeneratedSelectionActivator(), "course", "Veyboard" + option + ".xml",
                    "supportedKeyboards", "Veyboard" + option);
                start(new GeneratedSelectionActivator(), "course", "VeyboardInternational" + option + ".xml",
                    "supportedKeyboards", "Veyboard" + option);
            }
            if (!GraphicsEnvironment.isHeadless()) {
                start(new ChordsSelectionActivator());
            }
            start(new FileSelectionActivator());
        }
        return repository;
    }

    private static void start(ServiceActivator activator, String... properties) throws Exception {
        Properties info = new Properties();
        for (int i = 0; i < properties.length; i += 2) {
            info.setProperty(properties[i], properties[i + 1]);
        }
        activator.start(repository, info);
    }

    public static <T> T getService(Class<? super T> serviceClass, Class<T> implementation) throws Exception {
        for (Object service : getRepository().getServices(serviceClass)) {
            if (implementation.isInstance(service)) {
                return implementation.cast(service);
            }
        }
        throw new IllegalArgumentException(implementation.getName());
    }

    public static Keyboard getKeyboard(String id) throws Exception {
        for (Keyboard keyboard : getRepository().getServices(Keyboard.class)) {
            if (keyboard.getId().equals(id)) {
                return keyboard;
            }
        }
        throw new IllegalArgumentException(id);
    }
}

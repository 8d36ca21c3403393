/*
 * Lazily builds one service repository shared by the tests. It registers an EvaluationModel that
 * appends each evaluation to a public list, then starts the application with its options into that
 * repository. getService and getKeyboard search the repository's services by implementation class
 * or by keyboard id and throw when nothing matches.
 */
package nl.cybeto.velotrainer.trainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.Applications;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceRepository;

/**
 * The application with all its options, started behind the Veyboard check as main starts it, in a
 * repository that holds a model recording the evaluations (the chords selection needs a display).
 */
public class TrainerParts {

    /**
     * Each entry is {size, duration, errorCount, target, entered} in that order. Tests clear the
     * list before a run and read these indexes directly.
     */
    public static final List<Object[]> evaluations = new ArrayList<Object[]>();

    private static ServiceRepository repository;

    /**
     * Synchronized with the null check, so concurrent first calls build and start the application
     * only once.
     */
    public static synchronized ServiceRepository getRepository() {
        if (repository == null) {
            repository = new DefaultServiceRepository();
            // Registered before start, so the recording model is already in the repository while
            // the application starts.
            repository.addService(EvaluationModel.class, new EvaluationModel() {
                public void setExerciseData(int size, int duration, int errorCount, Object target, Object entered) {
                    evaluations.add(new Object[] { size, duration, errorCount, target, entered });
                }
            }, new Properties());
            new Applications().get("VeyboardTrainer").start(repository, Arrays.asList(
                "VeyboardNL", "VeyboardEN", "VeyboardInternationalNL", "VeyboardInternationalEN", "Fluency"));
        }
        return repository;
    }

    /**
     * Returns the first service of serviceClass that is an instance of implementation, cast to it.
     * The bound lets implementation be any subtype of the service class. Throws
     * IllegalArgumentException naming the class when none matches.
     */
    public static <T> T getService(Class<? super T> serviceClass, Class<T> implementation) {
        for (Object service : getRepository().getServices(serviceClass)) {
            if (implementation.isInstance(service)) {
                return implementation.cast(service);
            }
        }
        throw new IllegalArgumentException(implementation.getName());
    }

    /**
     * Ids are compared with equals, so only an exact, case-sensitive id matches. An unknown id
     * throws IllegalArgumentException.
     */
    public static Keyboard getKeyboard(String id) {
        for (Keyboard keyboard : getRepository().getServices(Keyboard.class)) {
            if (keyboard.getId().equals(id)) {
                return keyboard;
            }
        }
        throw new IllegalArgumentException(id);
    }
}

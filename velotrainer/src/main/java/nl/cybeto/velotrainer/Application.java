package nl.cybeto.velotrainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;

/**
 * An application: the activators that make it up, in the order in which they are started, each
 * with its own properties. An activator that belongs to an option is only started when that
 * option is granted.
 */
public class Application {

    private static Logger logger = Logger.getLogger(Application.class.getName());

    /**
     * The name of the window icon, relative to the <code>VeloTrainer</code> class.
     */
    private final String icon;

    /**
     * An activator of this application: its class, its properties, and the option to which it
     * belongs, or null if it always starts.
     */
    private static class Activation {
        private final String option;
        private final Class<? extends ServiceActivator> activatorClass;
        /**
         * Each activation has its own Properties, which are handed to that activator's start.
         */
        private final Properties properties = new Properties();

        private Activation(String option, Class<? extends ServiceActivator> activatorClass) {
            this.option = option;
            this.activatorClass = activatorClass;
        }
    }

    /**
     * This is kept in insertion order, which is also the start order.
     */
    private final List<Activation> activations = new ArrayList<Activation>();

    /**
     * The activators that were started, in the order in which they were started.
     */
    private final List<ServiceActivator> startedActivators = new ArrayList<ServiceActivator>();

    public Application(String icon) {
        this.icon = icon;
    }

    /**
     * Adds an activator to the end of the start order.
     *
     * @param option The option to which the activator belongs, or null if it always starts.
     * @param activatorClass The class of the activator, created when the application starts.
     * @param keysAndValues The properties of the activator, as pairs of a key and a value.
     */
    public void addActivator(String option, Class<? extends ServiceActivator> activatorClass, String... keysAndValues) {
        Activation activation = new Activation(option, activatorClass);
        // keysAndValues must have an even length; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // A repeated key keeps its last value.
            activation.properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        activations.add(activation);
    }

    /**
     * Creates and starts the activators of the given options and those that always start, in
     * their order. An activator that cannot start is logged and left out.
     *
     * @param repository The repository in which the activators find and register services.
     * @param options The granted options.
     */
    public void start(ServiceRepository repository, List<String> options) {
        for (Activation activation: activations) {
            // contains uses equals, so option names must match exactly, including case.
            if (activation.option == null || options.contains(activation.option)) {
                String className = activation.activatorClass.getName();
                logger.log(Level.INFO, LogText.getStartingActivator(className));
                try {
                    // This needs a public no-argument constructor. Any exception, including one
                    // thrown from start, is logged, and the remaining activators still start.
                    ServiceActivator activator = activation.activatorClass.getDeclaredConstructor().newInstance();
                    activator.start(repository, activation.properties);
                    // The activator is added only after start returns, so stop is never called on
                    // one whose start threw.
                    startedActivators.add(activator);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, LogText.getCannotStartActivator(className), e);
                }
            }
        }
    }

    /**
     * Stops the started activators in reverse order. A failure is logged and the other
     * activators are still stopped.
     */
    public void stop() {
        // Later activators find services registered by earlier ones, so they stop first.
        for (int i = startedActivators.size() - 1; i >= 0; i--) {
            ServiceActivator activator = startedActivators.get(i);
            try {
                activator.stop();
            } catch (Exception e) {
                logger.log(Level.SEVERE, LogText.getCannotStopActivator(activator.getClass().getName()), e);
            }
        }
        // The list is cleared so that a second stop does nothing and a later start begins from an
        // empty list.
        startedActivators.clear();
    }

    /**
     * @return the name of the window icon, relative to the <code>VeloTrainer</code> class
     */
    public String getIcon() {
        return icon;
    }
}

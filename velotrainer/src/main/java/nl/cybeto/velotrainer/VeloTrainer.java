package nl.cybeto.velotrainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.trainer.SelectionModel;
import nl.cybeto.velotrainer.trainer.TrainerController;
import nl.cybeto.velotrainer.util.KeyboardSettings;
import nl.cybeto.velotrainer.util.MultiLineToolTipUI;
import nl.cybeto.velotrainer.util.Singletons;
import nl.cybeto.velotrainer.util.TabbedComponent;

/**
 * The application main.
 *
 */
public class VeloTrainer {

    private static Logger logger = Logger.getLogger(VeloTrainer.class.getName());

    /**
     * Gets a map that maps the data class of an <code>ExecutionModel</code>
     * service to the <code>ExecutionModel</code> service instance.
     *
     * @param repository The <code>ServiceRepository</code> from which to
     *          get <code>ExecutionModel</code> instances.
     * @return The execution model map.
     * @throws Exception If getting a service from the repository throws an
     *          <code>Exception</code>.
     */
    private static Map<Class<?>, ExecutionModel> getExecutionModelMap(ServiceRepository repository) throws Exception {
        // Each execution model is keyed by its exercise data class. If two models share a data
        // class, the later one replaces the earlier one.
        HashMap<Class<?>, ExecutionModel> executionModelMap = new HashMap<Class<?>, ExecutionModel>();
        for (ExecutionModel executionModel: repository.getServices(ExecutionModel.class)) {
            executionModelMap.put(executionModel.getExerciseDataClass(), executionModel);
        }
        return executionModelMap;
    }

    /**
     * Gets the bounds for a main window in the center of the screen.
     *
     * @param f The <code>JFrame</code> argument.
     * @return The <code>Rectangle</code> that defines the bounds
     *          for the window.
     */
    private static Rectangle getBounds(JFrame f) {
        Rectangle bounds = new Rectangle();
        // The usable area is the screen minus the taskbar and other insets. The window is clamped
        // to that area and centred in it. For example, a 1920x1080 screen with a bottom inset of
        // 40 gives an area of 1920x1040. A packed size of 800x600 then gives x = (1920-800)/2 =
        // 560 and y = (1040-600)/2 = 220.
        Dimension screenSize = f.getToolkit().getScreenSize();
        Insets screenInsets = f.getToolkit().getScreenInsets(f.getGraphicsConfiguration());
        Dimension size = f.getSize();
        Dimension maxSize = new Dimension(screenSize.width - screenInsets.left - screenInsets.right,
            screenSize.height - screenInsets.top - screenInsets.bottom);
        bounds.width = Math.min(size.width, maxSize.width);
        bounds.height = Math.min(size.height, maxSize.height);
        bounds.x = (maxSize.width - bounds.width) / 2 + screenInsets.left;
        bounds.y = (maxSize.height - bounds.height) / 2 + screenInsets.top;
        return bounds;
    }

    /**
     * Runs the application.
     *
     * @param args No arguments required.
     */
    public static void main(String[] args) throws Exception {
        /* Initialize java logging. */
        if (System.getProperty("java.util.logging.config.class") == null
            && System.getProperty("java.util.logging.config.file") == null) {
            // The bundled logging.properties is read only when neither JVM logging property is
            // set, so a configuration given on the command line takes precedence.
            LogManager.getLogManager().readConfiguration(VeloTrainer.class.getResourceAsStream("logging.properties"));
        }
        logger.log(Level.INFO, LogText.getStarted("VeloTrainer", "4.0"));

        /* Use alternative key events to support alt-numpad combinations. */
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(new AltNumpadEventQueue());

        /* Set system look and feel. */
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        MultiLineToolTipUI.initialize();
        ToolTipManager.sharedInstance().setDismissDelay(10000);

        /* Get objects that provide components for the different tabs and for the trainer services. */
        ServiceRepository repository = new DefaultServiceRepository();

        /* Get the application to run and start it with the available options. */
        Map<String, Application> applications = new Applications();
        // The application identifiers offered are the keys of Applications. The chosen application
        // and its options come from the Veyboard check rather than from a license file.
        VeyboardTrainerOptions veloTrainerOptions = new VeyboardTrainerOptions(
            new ArrayList<String>(applications.keySet()).toArray(new String[0]));
        // The application is looked up by the name that the options object returns.
        Application application = applications.get(veloTrainerOptions.getApplication());
        // Options are normalised by transformOptions before the application sees them.
        application.start(repository, Arrays.asList(transformOptions(veloTrainerOptions.getOptions())));

        /* Get the singleton service. */
        Singletons singletons = repository.getService(Singletons.class);

        /* Get the keyboard settings service. */
        KeyboardSettings keyboardSettings = repository.getService(KeyboardSettings.class);

        /* Create a trainer controller to run the training process. */
        TrainerController trainerController = new TrainerController(
            new ArrayList<SelectionModel>(repository.getServices(SelectionModel.class)),
            getExecutionModelMap(repository),
            keyboardSettings);

        /* Create the trainer panel. */
        JTabbedPane tabbedPane = new JTabbedPane();
        // The trainer is added first so that the title applied at index 0 belongs to it.
        tabbedPane.add(trainerController);
        GuiText.getTitleTrainer().applyTo(tabbedPane, 0, GuiText.getTooltipTrainer());

        /* Add the settings panels. */
        for (TabbedComponent tc: repository.getServices(TabbedComponent.class)) {
            tabbedPane.add(tc.getComponent());
            // After the add, getTabCount() - 1 is the index of the tab just added.
            tc.getTitle().applyTo(tabbedPane, tabbedPane.getTabCount() - 1, tc.getTooltip());
        }

        /* Select the trainer panel for presentation. */
        tabbedPane.setSelectedComponent(trainerController);

        /*
         * Add the tabbed pane to a frame. The frame is centered on the screen
         * and then maximized.
         */
        logger.log(Level.INFO, LogText.getInitialized(singletons.getApplicationName(), singletons.getApplicationVersion()));
        JFrame frame = new JFrame(GuiText.getTitleVeloTrainer(singletons.getApplicationName()));
        frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);
        frame.setIconImage(new ImageIcon(VeloTrainer.class.getResource(application.getIcon())).getImage());
        frame.pack();
        // Bounds are set before maximising, so restoring the window brings it back to the centred,
        // clamped size.
        frame.setBounds(getBounds(frame));
        frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
        // DISPOSE_ON_CLOSE makes windowClosed fire, and that listener stops the application.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        /* Stop the application and exit when the frame is closed. */
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                application.stop();
                System.exit(0);
            }
        });

        frame.setVisible(true);
    }

    /**
     * Normalises option names. An empty input yields just VeyboardNL. The names English,
     * VeyboardInternational-1 and Fluency-1 are each replaced by the options they expand to, and
     * every one of them includes VeyboardNL. Because a set is used, duplicates collapse and the
     * input order is lost. For example, {English, Fluency-1} becomes {VeyboardNL, VeyboardEN,
     * VeyboardInternationalEN, Fluency}.
     */
    private static String[] transformOptions(String[] oldOptions) {
        HashSet<String> newOptions = new HashSet<String>(Arrays.asList(oldOptions));
        if (oldOptions.length == 0) {
            newOptions.add("VeyboardNL");
        }
        if (newOptions.remove("English")) {
            newOptions.add("VeyboardNL");
            newOptions.add("VeyboardEN");
            newOptions.add("VeyboardInternationalEN");
        }
        if (newOptions.remove("VeyboardInternational-1")) {
            newOptions.add("VeyboardNL");
            newOptions.add("VeyboardInternationalNL");
        }
        if (newOptions.remove("Fluency-1")) {
            newOptions.add("VeyboardNL");
            newOptions.add("Fluency");
        }
        return newOptions.toArray(new String[newOptions.size()]);
    }
}

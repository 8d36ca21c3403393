/*
 * Wires up the speed history. On start it loads the exercise list from a data file, then registers
 * three services around that one data object: an EvaluationModel, the analysis tab, and that tab's
 * settings. On stop it writes the list back to the same file.
 */
package nl.cybeto.velotrainer.speedanalysis;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.DefaultTabbedComponent;
import nl.cybeto.velotrainer.util.Singletons;
import nl.cybeto.velotrainer.util.TabbedComponent;

public class SpeedAnalysisActivator implements ServiceActivator {

  private static Logger logger = Logger.getLogger(SpeedAnalysisActivator.class.getName());

  private File speedAnalysisFile = null;
  /**
   * Created with the activator, so the analyzer, the controller and stop all work on this single
   * instance.
   */
  private final SpeedAnalysisData speedAnalysisData = new SpeedAnalysisData();

  @Override
  public void start(ServiceRepository repository, Properties properties) throws Exception {
    Singletons singletons = repository.getService(Singletons.class);

    speedAnalysisFile = singletons.getApplicationDataFile(properties.getProperty("file")); //$NON-NLS-1$
    // If loading fails, the error is only logged and start goes on with whatever exercises were
    // read before the failure.
    try {
      speedAnalysisData.load(speedAnalysisFile);
    } catch (Exception e) {
      logger.log(Level.SEVERE, LogText.getCannotLoadSpeedHistory(speedAnalysisFile.getPath()), e);
    }
    // The analyzer is registered before the tab is built, and it shares the same data, so
    // exercises it adds show up in the diagram.
    repository.addService(EvaluationModel.class, new SpeedAnalyzer(speedAnalysisData), properties);

    SpeedAnalysisController speedAnalysisController = new SpeedAnalysisController(speedAnalysisData);
    TabbedComponent tabbedComponent = new DefaultTabbedComponent(GuiText.getTitleSpeedAnalysis(), speedAnalysisController, GuiText.getTooltipSpeedAnalysis());
    repository.addService(TabbedComponent.class,tabbedComponent,properties);
    // Registering these settings as a ComponentSettings service is how they reach the settings tab
    // and its properties file.
    repository.addService(ComponentSettings.class, speedAnalysisController.getSettings(), properties);
  }

  @Override
  public void stop() throws Exception {
    // A failed store is logged and not rethrown.
    try {
      speedAnalysisData.store(speedAnalysisFile);
    } catch (Exception exc) {
      logger.log(Level.SEVERE, LogText.getCannotSaveSpeedHistory(speedAnalysisFile.getPath()), exc);
    }
  }

}

/*
 * Sets up error analysis when the service repository starts it. It loads the stored error history
 * from an application data file named by the "file" property. It then registers an ErrorAnalyzer
 * as evaluation model, ErrorAnalysisSettings as component settings, and a tab built on
 * ErrorAnalysisController. The analyzer and the sorted list share allData, which is kept across
 * runs, and lastData, which starts empty on every start. stop writes allData back to the same
 * file, so it relies on start having set errorAnalysisFile.
 */
package nl.cybeto.velotrainer.erroranalysis;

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
import nl.cybeto.velotrainer.util.KeyboardSettings;
import nl.cybeto.velotrainer.util.Singletons;
import nl.cybeto.velotrainer.util.TabbedComponent;

public class ErrorAnalysisActivator implements ServiceActivator {
	
	private static Logger logger = Logger.getLogger(ErrorAnalysisActivator.class.getName());
	
	/**
	 * Set by start and reused by stop; it stays null until start runs.
	 */
	private File errorAnalysisFile = null;
	private final ErrorAnalysisData allData = new ErrorAnalysisData();
	
	public void start(ServiceRepository repository, Properties properties) throws Exception {
		Singletons singletons = repository.getService(Singletons.class);
		ErrorAnalysisData lastData = new ErrorAnalysisData();
		errorAnalysisFile = singletons.getApplicationDataFile(properties.getProperty("file"));
		// A load failure is only logged, so the service still starts with allData as the failed
		// load left it.
		try {
			allData.load(errorAnalysisFile);
		} catch (Exception e) {
			logger.log(Level.SEVERE, LogText.getCannotLoadErrorHistory(errorAnalysisFile.getPath()), e);
		}
		KeyboardSettings keyboardSettings = repository.getService(KeyboardSettings.class);
		repository.addService(EvaluationModel.class, new ErrorAnalyzer(keyboardSettings, allData, lastData), properties);
		ErrorAnalysisSettings settings = new ErrorAnalysisSettings(allData);
		repository.addService(ComponentSettings.class, settings, properties);
		ErrorAnalysisController errorAnalysisController =
			new ErrorAnalysisController(keyboardSettings, settings, singletons.getFileChooser(), new ErrorAnalysisSortedData(allData, lastData, settings));
		TabbedComponent tabbedComponent = new DefaultTabbedComponent(GuiText.getTitleErrorAnalysis(), errorAnalysisController, GuiText.getTooltipErrorAnalysis());
        repository.addService(TabbedComponent.class, tabbedComponent, properties);
	}

	public void stop() throws Exception {
		// A failed save is logged rather than rethrown, so stop always completes normally.
		try {	
			allData.store(errorAnalysisFile);
		} catch (Exception exc) {
			logger.log(Level.SEVERE, LogText.getCannotSaveErrorHistory(errorAnalysisFile.getPath()), exc);
		}
	}
}

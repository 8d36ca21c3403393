/*
 * Keeps the application's settings in a properties file and exposes them as a settings tab. On
 * start it finds the file through the Singletons service and loads it. It gathers every
 * ComponentSettings service that the repository returns at that point, builds the settings panel
 * from them and registers that panel as a tab. It then hands the loaded values to each component.
 * On stop it collects the current values from the same components and writes them back to the same
 * file.
 */
package nl.cybeto.velotrainer.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.DefaultTabbedComponent;
import nl.cybeto.velotrainer.util.Singletons;
import nl.cybeto.velotrainer.util.TabbedComponent;

public class SettingsActivator implements ServiceActivator {

  private static Logger logger = Logger.getLogger(SettingsActivator.class.getName());

  /**
   * Set in start and reused by stop, so both read and write the same file.
   */
  private File propertiesFile = null;
  private Collection<ComponentSettings> allComponentSettings = null;

  @Override
  public void start(ServiceRepository repository, Properties properties) throws Exception {
    Singletons singletons = repository.getService(Singletons.class);
    propertiesFile = singletons.getApplicationDataFile(properties.getProperty("file"));

    Properties settings = new Properties();
    // A missing or unreadable file is only logged, and start goes on with an empty Properties. The
    // components then get no stored values.
    try {
      InputStream inputStream = new FileInputStream(propertiesFile);
      try {
        settings.load(inputStream);
      } finally {
        inputStream.close();
      }
    } catch (Exception e) {
      logger.log(Level.SEVERE, LogText.getCannotLoadSettings(propertiesFile.getPath()), e);
    }

    // This same collection is kept for stop, so values are saved only for the components that were
    // known at start.
    allComponentSettings = repository.getServices(ComponentSettings.class);
    SettingsController settingsController = new SettingsController(allComponentSettings, singletons.getApplicationName(), singletons.getApplicationVersion());
    TabbedComponent tabbedComponent = new DefaultTabbedComponent(GuiText.getTitleSettings(), settingsController, GuiText.getTooltipSettings());
    repository.addService(TabbedComponent.class,tabbedComponent,properties);

    // The values are pushed only after the tab is built and registered.
    for (ComponentSettings componentSettings : allComponentSettings) {
      componentSettings.setProperties(settings);
    }
  }

  @Override
  public void stop() throws Exception {
    // All components write into one fresh Properties, so a key set by two components keeps the
    // value written last. Keys that no component writes are dropped from the file.
    Properties properties = new Properties();
    for (ComponentSettings componentSettings : allComponentSettings) {
      componentSettings.getProperties(properties);
    }
    // A failed write is logged and not rethrown, so stop still returns normally.
    try {
      FileOutputStream outputStream = new FileOutputStream(propertiesFile);
      try {
        properties.store(outputStream, null); // No comments!
      } finally {
        outputStream.close();
      }
    } catch (Exception exc) {
      logger.log(Level.SEVERE, LogText.getCannotSaveSettings(propertiesFile.getPath()), exc);
    }
  }

}

/*
 * Passes the settings collection, application name and version straight to SettingsView and adds
 * no behaviour of its own.
 */
package nl.cybeto.velotrainer.settings;

import java.util.Collection;

import nl.cybeto.velotrainer.util.ComponentSettings;

public class SettingsController extends SettingsView {

  public SettingsController(Collection<ComponentSettings> allComponentSettings, String name, String version) {
    super(allComponentSettings, name, version);
  }

}

package nl.cybeto.velotrainer.util;

import java.awt.Component;
import java.util.Properties;

/**
 * Represents a GUI component to represent settings in the user interface.
 */
public interface ComponentSettings {

	/**
	 * Shown to the user as the label for this group of settings.
	 */
	public String getName();

	/**
	 * @return the GUI component
	 */
	public Component getComponent();

	/**
	 * Applies stored values to the component; implementations may ignore them.
	 */
	public void setProperties(Properties properties);

	/**
	 * Copies the current values into the given object so they can be saved.
	 */
	public void getProperties(Properties properties);
}

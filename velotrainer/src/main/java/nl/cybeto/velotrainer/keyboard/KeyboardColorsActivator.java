/*
 * Creates one KeyboardColorsSettings object when started and registers it in the service
 * repository under two types, both with the given config; stopping does nothing.
 */
package nl.cybeto.velotrainer.keyboard;

import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.util.ComponentSettings;

public class KeyboardColorsActivator implements ServiceActivator {
	@Override
	public void start(ServiceRepository serviceRepository, Properties config)
		throws Exception
	{
		KeyboardColorsSettings keyboardColorsSettings =
			new KeyboardColorsSettings();
		
		serviceRepository.addService(
			ComponentSettings.class,
			keyboardColorsSettings,
			config
		);
		// The same instance is registered again, so a lookup by either type reaches the same
		// settings state.
		serviceRepository.addService(
			KeyboardColorsSettings.class,
			keyboardColorsSettings,
			config
		);
	}

	@Override
	public void stop() throws Exception {}
}

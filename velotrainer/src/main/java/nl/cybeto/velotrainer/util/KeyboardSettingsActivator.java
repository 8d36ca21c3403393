/*
 * On start, gathers every registered Keyboard service into one KeyboardSettings and always
 * registers it as a KeyboardSettings service; stop undoes nothing.
 */
package nl.cybeto.velotrainer.util;

import java.util.Collection;
import java.util.Properties;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;

public class KeyboardSettingsActivator implements ServiceActivator {

    @Override
    public void start (ServiceRepository repository, Properties properties) throws Exception {
        Collection<Keyboard> keyboards = repository.getServices (Keyboard.class);
        // The array follows the collection's iteration order, so its first keyboard becomes the
        // default.
        KeyboardSettings keyboardSettings = new KeyboardSettings (keyboards.toArray (new Keyboard[keyboards.size()]));
        // the settings page is only offered when there is a choice
        if (keyboards.size() > 1) repository.addService (ComponentSettings.class, keyboardSettings, properties);
        repository.addService (KeyboardSettings.class, keyboardSettings, properties);
    }

    @Override
    public void stop() throws Exception {}
}

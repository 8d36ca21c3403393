/*
 * Starts one Veyboard service. It fetches the colour settings and accessibility speaker services,
 * builds the keyboard from the id and language properties, and registers it as a Keyboard with
 * those same properties. It keeps both the settings and the keyboard so that stop can detach the
 * keyboard as a listener.
 */
package nl.cybeto.velotrainer.veyboard;

import java.util.Properties;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.KeyboardColorsSettings;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.util.Language;

public class VeyboardActivator implements ServiceActivator {

    private KeyboardColorsSettings keyboardColorsSettings = null;
    private Veyboard keyboard = null;

    public void start(ServiceRepository repository, Properties properties) throws Exception {
        keyboardColorsSettings = repository.getService(KeyboardColorsSettings.class);
        AccessibilitySpeaker accessibilitySpeaker = repository.getService(AccessibilitySpeaker.class);
        // Language.valueOf throws NullPointerException when the language property is absent and
        // IllegalArgumentException when it names no constant. Such failures, like constructor
        // failures, leave nothing registered by this call.
        keyboard = new Veyboard(properties.getProperty("id"),
                                Language.valueOf(properties.getProperty("language")),
                                keyboardColorsSettings,
                                accessibilitySpeaker);
        repository.addService(Keyboard.class, keyboard, properties);
    }

    /**
     * Unregisters the keyboard as a listener on the color settings.
     */
    public void stop() throws Exception {
        keyboardColorsSettings.removePropertyChangeListener(keyboard);
    }

}

/*
 * Registers the accessibility services when the service framework starts them. It reads the
 * TextSpeaker services already in the repository, creates one settings object, and shares that
 * object between the generic ComponentSettings registration and a new AccessibilitySpeaker; stop
 * has nothing to release.
 */
package nl.cybeto.velotrainer.tts;

import java.util.Collection;
import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.util.ComponentSettings;

/**
 * Manages accessibility functionalities.
 */
public class AccessibilityActivator implements ServiceActivator {

    /** {@inheritDoc} */
    public void start(ServiceRepository serviceRepository, Properties startProperties) throws Exception {
        Collection<TextSpeaker> textSpeakers = serviceRepository.getServices(TextSpeaker.class);
        AccessibilitySettings settings = new AccessibilitySettings();
        serviceRepository.addService(ComponentSettings.class, settings, startProperties);
        // The speaker gets the same settings instance shown in the settings panel, so ticking the
        // accessible checkbox reaches the speaker through the settings' property change events.
        serviceRepository.addService(AccessibilitySpeaker.class, new AccessibilitySpeaker(settings, textSpeakers), startProperties);
    }

    /** {@inheritDoc} */
    public void stop() throws Exception {
    }

}

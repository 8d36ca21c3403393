/*
 * On start, builds a Fluency-based text speaker named after the application name from the
 * repository's Singletons service, then registers the speaker as the TextSpeaker and its settings
 * panel as ComponentSettings; stop does nothing.
 */
package nl.cybeto.velotrainer.tts.fluency;

import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.tts.TextSpeaker;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.Singletons;

public class FluencyActivator implements ServiceActivator {

	public void start(ServiceRepository repository, Properties properties) throws Exception {

		Singletons singletons = repository.getService(Singletons.class);

		FluencyTextSpeaker speaker = new FluencyTextSpeaker(singletons.getApplicationName());

		repository.addService(TextSpeaker.class, speaker, properties);
		// Both registrations receive the same properties object.
		repository.addService(ComponentSettings.class, speaker.getSettings(), properties);
	}

	public void stop() throws Exception {
	}
}

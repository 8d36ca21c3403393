/*
 * Registers the text-based chord viewer as a ViewerModel service on start, building it from the
 * text attributes settings held by the Singletons service; stop does nothing.
 */
package nl.cybeto.velotrainer.chordviewer.text;

import java.util.Properties;

import nl.cybeto.velotrainer.chordviewer.ViewerModel;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.util.Singletons;

public class TextViewerActivator implements ServiceActivator {

    @Override
    public void start(
            final ServiceRepository repository,
            final Properties properties) throws Exception {
        final Singletons singletons = repository.getService(Singletons.class);
        final TextViewerController textViewerController = new TextViewerController(singletons.getTextAttributesSettings());
        repository.addService(ViewerModel.class, textViewerController, properties);
    }

    @Override
    public void stop() throws Exception {
    }
}

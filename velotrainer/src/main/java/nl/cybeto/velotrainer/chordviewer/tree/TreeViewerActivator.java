/*
 * Registers a tree-based chord viewer as a ViewerModel service when started. It fetches Singletons
 * and AccessibilitySpeaker from the repository, reads the course and supportedKeyboards
 * properties, and hands them with the text attribute settings to a new TreeViewerController. The
 * same properties are passed along when the controller is registered. stop does nothing.
 */
package nl.cybeto.velotrainer.chordviewer.tree;

import java.util.Properties;

import nl.cybeto.velotrainer.chordviewer.ViewerModel;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.util.Singletons;

public class TreeViewerActivator implements ServiceActivator {
    public void start(final ServiceRepository repository, final Properties properties) throws Exception {
        final Singletons singletons = repository.getService(Singletons.class);
        final AccessibilitySpeaker accessibilitySpeaker = repository.getService(AccessibilitySpeaker.class);

        final String course = properties.getProperty("course");
        final String supportedKeyboards = properties.getProperty("supportedKeyboards");
        final TreeViewerController treeViewerController = new TreeViewerController(course, supportedKeyboards,
                singletons.getTextAttributesSettings(), accessibilitySpeaker);

        repository.addService(ViewerModel.class, treeViewerController, properties);
    }

    public void stop() throws Exception { }
}

/*
 * Plugs the chord viewer into the service framework. On start it takes the keyboard settings and
 * every registered ViewerModel from the repository and builds a controller over them. It then
 * wraps that controller as a titled tab with a tooltip and registers the tab back as a
 * TabbedComponent; stop does nothing.
 */
package nl.cybeto.velotrainer.chordviewer;

import java.util.ArrayList;
import java.util.Properties;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.util.DefaultTabbedComponent;
import nl.cybeto.velotrainer.util.KeyboardSettings;
import nl.cybeto.velotrainer.util.TabbedComponent;

public class ChordViewerActivator implements ServiceActivator {

    @Override
    public void start(
            final ServiceRepository repository,
            final Properties properties) throws Exception {
        final KeyboardSettings keyboardSettings = repository.getService(KeyboardSettings.class);
        // The models are copied into a new list, so the controller works with the set returned at
        // this moment.
        final ChordViewerController chordViewerController = new ChordViewerController(new ArrayList<ViewerModel>(repository.getServices(ViewerModel.class)), keyboardSettings);
        final TabbedComponent tabbedComponent = new DefaultTabbedComponent(GuiText.getTitleChordViewer(), chordViewerController, GuiText.getTooltipChordViewer());
        repository.addService(TabbedComponent.class, tabbedComponent, properties);
    }

    @Override
    public void stop() throws Exception {
    }
}

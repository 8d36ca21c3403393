/*
 * When started, registers a new ChordsController as a SelectionModel service with the given
 * properties, so each start adds another controller; stopping does nothing.
 */
package nl.cybeto.velotrainer.trainer.selection.chords;

import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.SelectionModel;

public class ChordsSelectionActivator implements ServiceActivator {

    public void start(ServiceRepository repository, Properties properties) throws Exception {
        SelectionModel selectionModel = new ChordsController();
        repository.addService(SelectionModel.class, selectionModel, properties);
    }

    public void stop() throws Exception {
    }

}

package nl.cybeto.velotrainer.trainer.selection.file;

import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.SelectionModel;
import nl.cybeto.velotrainer.util.Singletons;

/**
 * The FileSelectionActivator is responsible for starting the file selection
 * part of the trainer.
 */
public class FileSelectionActivator implements ServiceActivator {

    /**
     * Create the trainer ui.
     * 
     * @see nl.cybeto.velotrainer.services.ServiceActivator#start(nl.cybeto.velotrainer.services.ServiceRepository,
     *      java.util.Properties)
     */
    @Override
    public void start(ServiceRepository repository, Properties properties) throws Exception {
        // Singletons must already be registered in the repository before this activator starts,
        // because it supplies the shared file chooser.
        Singletons singletons = repository.getService(Singletons.class);
        SelectionModel selectionModel = new FileController(singletons.getFileChooser());
        // The activator properties are passed through as the service properties of the registered
        // selection model.
        repository.addService(SelectionModel.class, selectionModel, properties);
    }

    /**
     * Stop activation of the trainer.
     * 
     * @see nl.cybeto.velotrainer.services.ServiceActivator#stop()
     */
    @Override
    public void stop() throws Exception {
        // nothing special to do
    }
}

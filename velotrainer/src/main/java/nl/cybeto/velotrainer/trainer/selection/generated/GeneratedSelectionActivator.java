package nl.cybeto.velotrainer.trainer.selection.generated;

import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.SelectionModel;

/**
 * The GeneratedSelectionActivator is responsible for starting the generated
 * selection part of the trainer.
 * 
 */
public class GeneratedSelectionActivator implements ServiceActivator {

    /**
     * Create the trainer ui.
     * 
     * @see nl.cybeto.velotrainer.services.ServiceActivator#start(nl.cybeto.velotrainer.services.ServiceRepository,
     *      java.util.Properties)
     */
    @Override
    public void start(ServiceRepository repository, Properties properties) throws Exception {
        // The course and supportedKeyboards properties may be missing; a missing
        // supportedKeyboards makes supportsKeyboard fail later instead of here.
        SelectionModel selectionModel = new GeneratedController(properties.getProperty("course"),
                properties.getProperty("supportedKeyboards"));
        // The model is registered under SelectionModel together with the properties it was
        // configured from.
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

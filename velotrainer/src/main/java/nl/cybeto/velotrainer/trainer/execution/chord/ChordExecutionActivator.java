/*
 * Registers the chord exercise with the service repository. start() looks up the shared text
 * settings, the accessibility speaker and every registered EvaluationModel. It builds a
 * ChordController from them and adds that controller as an ExecutionModel under the given
 * properties.
 */
package nl.cybeto.velotrainer.trainer.execution.chord;

import java.util.Collection;
import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.util.Singletons;

public class ChordExecutionActivator implements ServiceActivator
{
	@Override
	public void start(ServiceRepository serviceRepository, Properties properties) throws Exception
	{
		// Get services
		Singletons singletons = serviceRepository.getService(Singletons.class);
		AccessibilitySpeaker accessibilitySpeaker = serviceRepository.getService(AccessibilitySpeaker.class);
		
		// The controller keeps this collection and reports each evaluated exercise to every model
		// in it.
		Collection<EvaluationModel> evaluationModelList = serviceRepository.getServices(EvaluationModel.class);
		
		// Add services
		ExecutionModel executionModel = new ChordController(singletons.getTextAttributesSettings(), accessibilitySpeaker, evaluationModelList);
		serviceRepository.addService(ExecutionModel.class, executionModel, properties);
	}
	
	@Override
	public void stop() throws Exception
	{
		// Nothing here!
	}
}

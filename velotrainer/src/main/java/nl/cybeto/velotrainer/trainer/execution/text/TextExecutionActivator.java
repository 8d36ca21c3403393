/*
 * Registers a text-based ExecutionModel: start looks up the shared Singletons, the
 * AccessibilitySpeaker and every EvaluationModel in the repository, builds a TextController from
 * them and publishes it under the given properties. The services it reads must already be
 * registered when start runs.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import java.util.Collection;
import java.util.Properties;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.util.Singletons;

public class TextExecutionActivator implements ServiceActivator
{
	@Override
	public void start( ServiceRepository serviceRepository, Properties properties ) throws Exception
	{
		Singletons singletons = serviceRepository.getService( Singletons.class );
		AccessibilitySpeaker speaker = serviceRepository.getService( AccessibilitySpeaker.class );
		Collection< EvaluationModel > evaluationModelList = serviceRepository.getServices( EvaluationModel.class );

		ExecutionModel executionModel = new TextController( singletons.getTextAttributesSettings(), speaker, evaluationModelList );
		serviceRepository.addService( ExecutionModel.class, executionModel, properties );
	}

	@Override
	public void stop() throws Exception
	{}
}

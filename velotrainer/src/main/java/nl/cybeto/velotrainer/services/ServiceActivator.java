package nl.cybeto.velotrainer.services;

import java.util.Properties;

/**
 * An interface for classes that can get ready for service and release
 * resources.
 */
public interface ServiceActivator {

	/**
	 * Start the service, obtaining the required references to other services.
	 * @param repository provides access to other services
	 * @throws Exception in case of an unrecoverable error
	 */
	void start(ServiceRepository repository, Properties info) throws Exception;

	/**
	 * Release resources and put the service to rest.
	 * @throws Exception in case of an unrecoverable error
	 */
	void stop() throws Exception;
	
}

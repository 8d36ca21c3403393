package nl.cybeto.velotrainer.services;

import java.util.Collection;
import java.util.Properties;

/** Provides access to a collection of application service implementations. */
public interface ServiceRepository {
	
	/** Get the available implementations of the supplied service interface.
	 * @param serviceClass the interface to the service
	 * @return a collection of service implementations (possibly empty)
	 */
	<T> Collection<T> getServices(Class<T> serviceClass);

	/** Get a service. If there is more than one implementation available,
	 * a sensible choice is made and returned.
	 * @param serviceClass the interface to the service
	 * @return an implementation of the desired service, or <code>null</code>
	 * if no implementation was found
	 */
	<T> T getService(Class<T> serviceClass);

	/** Register a service implementation.
	 * @param serviceClass the service interface
	 * @param service an implementation of the interface
	 * @param info information about the service
	 */
	<T> void addService(Class<? super T> serviceClass, T service, Properties info);

}

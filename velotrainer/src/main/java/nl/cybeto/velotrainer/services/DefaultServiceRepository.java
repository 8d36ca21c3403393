package nl.cybeto.velotrainer.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * A default implementation of a repository for services.
 * <br><br>
 * <b>Internal:</b> To verify that the supplied services are managed
 * correctly and are supplied to the requestor in the desired order
 * (which can be controlled by the <b>order</b> property), the class
 * <code>ServiceOrder</code> is used internally to :
 * <ul><li>associate a service with the supplied order (unrelated to the index)
 * <li>associate a service with its position in the collection
 * <li>insert services into a <code>Set</code> that keeps the order.
 * </ul>
 * <br>
 * The <code>index</code> is used to retrieve the services in the order
 * that they were supplied to the repository, if no other order has been
 * supplied by means of the <code>order</code> property.
 */
public class DefaultServiceRepository implements ServiceRepository {
	
	/**
	 * Sort key for one registered service: first by the "order" property, then by registration
	 * index.
	 */
	private static class ServiceOrder<T> implements Comparable<ServiceOrder<T>> {
		
		private final T service;
		private final Integer order;
		private final Integer index;

		public ServiceOrder(T service, int order, int index) {
			super();
			this.service = service;
			this.order = order;
			this.index = index;
		}

		@SuppressWarnings("unchecked")
		public int compareTo(ServiceOrder<T> that) {
			// Lower order values come first; with equal order, earlier registration wins.
			int result = order.compareTo(that.order);
			if (result == 0) {
				result = index.compareTo(that.index);
			}
			// Equal order and index would make TreeSet treat two entries as one and drop the
			// second, so this case is refused; TreeMap compares the first entry with itself.
			if (result == 0 && this != that) {
				throw new IllegalArgumentException();
			}
			return result;
		}
		
	}
	
	/** Map: service class ==> TreeSet of ServiceOrder objects */
	private final Map<Object, Object> servicesByClass = new HashMap<Object, Object>();
	
	@SuppressWarnings("unchecked")
	private <T> TreeSet<ServiceOrder<T>> getServiceOrders(Class<? super T> serviceClass) {
		return (TreeSet<ServiceOrder<T>>)servicesByClass.get(serviceClass);
	}

	/**
	 * Returns a fresh list in sort order; an unknown class gives an empty list, never null.
	 */
	public <T> Collection<T> getServices(Class<T> serviceClass) {
		Collection<ServiceOrder<T>> serviceOrders = getServiceOrders(serviceClass);
		if (serviceOrders == null) {
			serviceOrders = Collections.emptySet();
		}
		ArrayList<T> result = new ArrayList<T>(serviceOrders.size());
		for (ServiceOrder<T> serviceOrder : serviceOrders) {
			result.add(serviceOrder.service);
		}
		return result;
	}
	
	/**
	 * The chosen service is the one with the lowest order, with ties going to the one registered
	 * first.
	 */
	public <T> T getService(Class<T> serviceClass) {
		Collection<T> services = getServices(serviceClass);
		return services.size() > 0 ? services.iterator().next() : null;
	}
	
	/**
	 * The order is read from the property "<interface name>.order" and defaults to 0; a value that
	 * is not an integer makes parseInt throw before anything is added.
	 */
	public <T> void addService(Class<? super T> serviceClass, T service, Properties info) {
		TreeSet<ServiceOrder<T>> serviceOrders = getServiceOrders(serviceClass);
		if (serviceOrders == null) {
			serviceOrders = new TreeSet<ServiceOrder<T>>();
			servicesByClass.put(serviceClass, serviceOrders);
		}
		serviceOrders.add(new ServiceOrder<T>(
				service,
				Integer.parseInt(info.getProperty(serviceClass.getName() + ".order", "0")),
				serviceOrders.size()));
	}
	
}

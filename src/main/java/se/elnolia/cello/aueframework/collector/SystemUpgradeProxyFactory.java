package se.elnolia.cello.aueframework.collector;

/**
 * Factory interface for creating system upgrade proxy objects.
 */
public interface SystemUpgradeProxyFactory {

	/**
	 * Returns a proxy already subscribed to UCI on behalf of the given participator.
	 */
	SystemUpgradeProxy getProxy(CollectorUpgradeParticipator participator);	
}

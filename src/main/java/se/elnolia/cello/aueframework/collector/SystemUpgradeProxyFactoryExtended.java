package se.elnolia.cello.aueframework.collector;

/**
 * Factory interface for creating system upgrade proxy objects.
 */
public interface SystemUpgradeProxyFactoryExtended extends SystemUpgradeProxyFactory {

	/**
	 * Same as getProxy but typed to expose the int-status confirmation.
	 */
	SystemUpgradeProxyExtended getProxyExtended(CollectorUpgradeParticipator participator);	
}

/*
 * Builds the proxy that collectors use to talk to UCI, trying the v2 proxy first and falling back
 * to the v1 proxy if that fails. Both methods use the same logic and differ only in their declared
 * return type.
 */
package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.Logger;

/**
 * Creates UCI v2 proxy if supported, otherwise UCI v1 proxy.
 */
public class SystemUpgradeProxyFactoryImpl implements SystemUpgradeProxyFactoryExtended {

	private Logger logger;
	
	public SystemUpgradeProxyFactoryImpl(Logger logger) {
		this.logger = logger;
	}

	public SystemUpgradeProxyExtended getProxyExtended(CollectorUpgradeParticipator participator) {
		
		SystemUpgradeProxyExtended proxy = null;
			
		// Catching Throwable means any failure from the v2 constructor, including a class loading
		// error, leads to a logged fallback to v1.
		try {
			proxy = new UCI_v2_Proxy(participator);						
		}
		catch (Throwable t) {
			logger.info(this.getClass(), "Unable to load UCI v2 proxy, falling back to UCI v1");
			proxy = new UCI_v1_Proxy(participator);			
		}

		return proxy;
	}

	public SystemUpgradeProxy getProxy(CollectorUpgradeParticipator participator) {
		
		SystemUpgradeProxy proxy = null;
			
		try {
			proxy = new UCI_v2_Proxy(participator);						
		}
		catch (Throwable t) {
			logger.info(this.getClass(), "Unable to load UCI v2 proxy, falling back to UCI v1");
			proxy = new UCI_v1_Proxy(participator);			
		}

		return proxy;
	}
}

package se.elnolia.cello.aueframework.collector;

/**
 * Represents an System UI trigger implementation.
 * Actually just a wrapper for a string.
 */
public class Trigger {

	private String trigger;
	private SystemUpgradeProxy proxy;
	
	public Trigger(String trigger, SystemUpgradeProxy proxy) {
		this.trigger = trigger;
		this.proxy = proxy;
	}
	
	/**
	 * The trigger string also serves as the identity used by equals and hashCode.
	 */
	public String toString() {
		return trigger;
	}
	
	/**
	 * Progress goes through the proxy, so under UCI v1 it is silently dropped.
	 */
	public void reportProgress(String[] params) { 
		proxy.triggerProgress(toString(), params);
	}
	
	/**
	 * Triggers are equal when their trigger strings are equal.
	 */
	public boolean equals(Object o) {
		// Only the trigger strings are compared; the proxy plays no part in equality.
		if (o instanceof Trigger) 
			return toString().equals(o.toString());
		return false;
	}
	
	public int hashCode() {
		return toString().hashCode();
	}
}

package se.elnolia.cello.aueframework.collector;

/**
 * Proxy interface for UCI.
 * Responsible for UpgradeParticipator support.
 */
public interface SystemUpgradeProxy {

	// reporting progress
	void triggerProgress(String trigger, String[] details);
	
	// reporting confirmation
	void triggerConfirmed(String trigger, boolean status);
	/**
	 * Same as the two-argument form, but also carries detail strings where the protocol supports
	 * them.
	 */
	void triggerConfirmed(String trigger, boolean status, String[] details);
}

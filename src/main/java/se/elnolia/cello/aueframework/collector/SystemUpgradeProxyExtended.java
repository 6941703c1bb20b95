package se.elnolia.cello.aueframework.collector;

/**
 * Proxy interface for UCI.
 * Responsible for UpgradeParticipator support.
 */
public interface SystemUpgradeProxyExtended extends SystemUpgradeProxy {

	/**
	 * Status codes passed to the int overload of triggerConfirmed; UCI v1 maps both OK and
	 * WITH_WARNING to true.
	 */
	static int AUE_CONFIRM_NOK = 0;
    static int AUE_CONFIRM_OK = 1;
    static int AUE_CONFIRM_WITH_WARNING = 2;

	// reporting confirmation with internal details
	void triggerConfirmed(String trigger, int status, String[] details);

}

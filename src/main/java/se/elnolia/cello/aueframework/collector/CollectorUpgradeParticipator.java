package se.elnolia.cello.aueframework.collector;

/**
 * Defines the interface for entities that need to receive trigger notifications
 * from the upgrade agent when the data collection is used. Used in conjunction
 * with SystemUpgradeProxy in order to send and receive confirmations.
 * 
 * @see SystemUpgradeProxy
 */
public interface CollectorUpgradeParticipator {
	/**
	 * The trigger indicated method is a callback from the upgrade agent. It is
	 * called when a trigger has been sent and the manager wishes to know
	 * whether the participator is ready. Note that an entity implementing
	 * CollectorUpgradeParticipator should not give confirmation in the method
	 * itself, but rather start executing asynchronous data collection and then
	 * call triggerConfirmed on the proxy object for confirmation when done.
	 * 
	 * @param trigger
	 *            The identity of the trigger that was indicated.
	 */
	public void triggerIndicated(String trigger);

	/**
	 * Giving the participator a name can be useful for confirmation
	 * communication.
	 * 
	 * @return The participator name
	 */
	public String participatorName();
}

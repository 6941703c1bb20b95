package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueContext;

/**
 * Contains all contextual information available in a collector environment,
 * such as for instance the logger object. One copy of this interface is passed
 * around with all method calls on collector objects for each collection.
 */
public interface CollectorContext extends AueContext {
	/**
	 * All getters return whatever was last set on the writeable context and may return null.
	 */
	MoAccessor getMoAccessor();
	DataWriter getDataWriter();
	/**
	 * Returns the trigger name, whereas getCurrentTrigger returns the trigger object.
	 */
	String getTrigger();
	Trigger getCurrentTrigger();
}

/*
 * Stores the collection-specific data writer, MO accessor and current trigger on top of the shared
 * context members from AueContextImpl. Setters only assign and getters return the stored value, so
 * each stays null until set.
 */
package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueContextImpl;

/**
 * Default implementation of {@link WriteableCollectorContext}.
 */
public class CollectorContextImpl extends AueContextImpl implements
		WriteableCollectorContext {
	private DataWriter writer = null;
	private MoAccessor accessor = null;
	private Trigger trigger = null;

	/**
	 * @see WriteableCollectorContext#setDataWriter(DataWriter)
	 */
	public void setDataWriter(DataWriter writer) {
		this.writer = writer;
	}

	/**
	 * @see CollectorContext#getDataWriter()
	 */
	public DataWriter getDataWriter() {
		return writer;
	}

	/**
	 * @see WriteableCollectorContext#setMoAccessor(MoAccessor)
	 */
	public void setMoAccessor(MoAccessor accessor) {
		this.accessor = accessor;
	}

	/**
	 * @see CollectorContext#getMoAccessor()
	 */
	public MoAccessor getMoAccessor() {
		return accessor;
	}

	/**
	 * Derived from the current trigger, so calling it before setCurrentTrigger throws
	 * NullPointerException.
	 */
	public String getTrigger() {
		return trigger.toString();
	}

	/**
	 * @see WriteableCollectorContext#setCurrentTrigger(Trigger)
	 */
	public void setCurrentTrigger(Trigger trigger) {
		this.trigger = trigger;
	}

	/**
	 * @see CollectorContext#getCurrentTrigger()
	 */
	public Trigger getCurrentTrigger() {
		return trigger;
	}
}

package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.WriteableAueContext;

/**
 * Writeable collector context.
 */
public interface WriteableCollectorContext extends CollectorContext, WriteableAueContext {

	void setDataWriter(DataWriter dataWriter);
	void setMoAccessor(MoAccessor moAccessor);    
	
	
	/**
	 * Setup current trigger
	 * <p>
	 * @param trigger current trigger
	 */
	void setCurrentTrigger(Trigger trigger);
}

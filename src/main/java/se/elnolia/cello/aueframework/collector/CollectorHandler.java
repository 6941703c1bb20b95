package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Defines the interface for a class that collects data for update.
 */
public interface CollectorHandler {
	
	/**
	 * Collects the data using information from the collector context.
	 * 
	 * @param context
	 *            contains all contextual information available in a collector
	 *            environment, such as for instance the logger object. One copy
	 *            of this interface is passed around with all method calls on
	 *            collector objects for each collection.
	 * @throws AueException
	 *             Any exception that occurs during the data collection
	 */
	public void collect(CollectorContext context) throws AueException;
}

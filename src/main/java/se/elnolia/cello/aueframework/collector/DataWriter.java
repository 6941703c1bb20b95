package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface responsible for writing collected data.
 */
public interface DataWriter {
	/**
	 * Writes an attribute of collected data.
	 * 
	 * @param attrs
	 *            The attribute to be written.
	 * @param context
	 *            The collector context that provides information for the write
	 *            operation.
	 * @param transaction
     *            The current transaction
	 * @throws AueException
	 *             Thrown if the write operation fails.
	 */
	public void writeData(Attribute attrs, CollectorContext context,
			Coordinator transaction) throws AueException;
}

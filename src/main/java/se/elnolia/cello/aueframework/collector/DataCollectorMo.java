package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface for DataCollector MO providing the setData method.
 * 
 * 
 */
public interface DataCollectorMo {
	/**
	 * Inserts the incoming data into the modata, which contains an attribute
	 * for every piece of data.
	 * 
	 * @param data
	 *            The attribute to be inserted as modata attribute
	 * @param transaction
	 *            The current transaction
	 * @throws MoAccessException
	 *             Forwards runtime MO framework exceptions
	 */
	void setData(Attribute data, Coordinator transaction)
			throws MoAccessException;
}

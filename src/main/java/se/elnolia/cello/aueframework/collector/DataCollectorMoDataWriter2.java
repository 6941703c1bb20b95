package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.DataCollectorMoConstants;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Implementation of the {@link DataWriter} interface that adds collected data
 * to a collector MO. Does not create the collector MO if it does not exist,
 * throwing an exception instead.
 */
public class DataCollectorMoDataWriter2 implements DataWriter,
		DataCollectorMoConstants {
	private String identity = null;
	private ManagedObject mo = null;

	/**
	 * Constructor taking the identity of the MO.
	 *
	 * @param identity The identity of the MO
	 */
	public DataCollectorMoDataWriter2(String identity) {
		this.identity = identity;
	}

	/**
	 * Logs the information into the collector MO 'data'. Does not create the MO
	 * if it does not exist, instead it throws an exception.
	 *
	 * @param data
	 *            The data to be appended onto the collector MO.
	 * @param context
	 *            The collector context that provides information for the write
	 *            operation.
	 * @param transaction
	 *            The current transaction
	 * @throws AueException
	 *             Thrown if MO operations fails.
	 */
	public void writeData(Attribute data, CollectorContext context,
			Coordinator transaction) throws AueException {

		// The lookup is repeated if the cached MO was removed since the last write.
		if ((mo == null) || mo.isRemoved()) {
			this.mo = findMo(context);

			// This writer never creates the MO; it must already exist.
			if (mo == null)
				throw new CollectorMoNotFoundException(identity);
		}

		try {
			mo.setAttribute("data", data, transaction);
		} catch (MoAccessException e) {
			throw new AueException("Unable to add data to MO", e);
		}
	}

	private ManagedObject findMo(CollectorContext context) {
		// Returns null when no MO of this type exists or none matches the identity.
		MoIterator moIter = context.getMoAccessor().lookupType("DataCollector");

		if (moIter == null)
			return null;

		ManagedObject foundMo = null;

		while (moIter.hasMoreElements()) {
			ManagedObject mo = moIter.nextMo();

			if (mo.getNamingAttributeValue().equals(identity)) {
				foundMo = mo;
				break;
			}
		}

		return foundMo;
	}
}

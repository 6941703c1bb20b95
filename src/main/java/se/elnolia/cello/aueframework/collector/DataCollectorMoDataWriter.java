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
 * to a collector MO. On the first write, an existing collector MO with the
 * same identity is deleted and a new one is created.
 */
public class DataCollectorMoDataWriter implements DataWriter,
		DataCollectorMoConstants {
	private String identity = null;
	private ManagedObject mo = null;

	/**
	 * Constructor taking the identity of the MO.
	 *
	 * @param identity The identity of the MO
	 */
	public DataCollectorMoDataWriter(String identity) {
		this.identity = identity;
	}

	/**
	 * Logs the information into the collector MO 'data', with the collector MO
	 * having the previously set identity.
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

		// The lookup, delete and create run only on the first write; later writes reuse the cached
		// MO.
		if (mo == null) {
			// Kept out of the field, so that a retry after a failed delete looks it up again.
			ManagedObject leftover = findMo(context);

			// A leftover MO with the same identity is deleted so each collection starts empty.
			if (leftover != null) {
				context
						.getLogger()
						.info(
								getClass(),
								"Warning: An instance of the DataCollector MO exists in the MO repository. Will be deleted.");
				try {
					// The delete and the create use the same transaction, so they commit or fail
					// together.
					leftover.delete(transaction);
				} catch (MoAccessException e) {
					throw new AueException("Unable to delete MO", e);
				}
			}

			try {
				this.mo = context.getMoAccessor().lookupMoFactory("DataCollector")
						.createMo(null, null, identity, null, transaction);
			} catch (MoAccessException e) {
				throw new AueException("Unable to instantiate MO", e);
			}
		}

		try {
			// Each write sets the attribute named by the data; writing the same name again
			// replaces it.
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

			// The match is exact and case-sensitive on the naming attribute.
			if (mo.getNamingAttributeValue().equals(identity)) {
				foundMo = mo;
				break;
			}
		}

		return foundMo;
	}
}

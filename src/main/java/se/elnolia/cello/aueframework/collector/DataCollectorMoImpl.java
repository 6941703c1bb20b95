package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.DataCollectorMoConstants;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Implementation for the DataCollectorMo.
 */
public class DataCollectorMoImpl extends ManagedObjectBase implements
                DataCollectorMoConstants, DataCollectorMo {

	private MoData modata = null;

	/**
	 * Creates a new ManagedObjectBase for DataCollectorMo
	 * 
	 * @param parentMo
	 *            this MO's parent
	 * @param identity
	 *            The identity value for this MO's naming attribute
	 * @param tc
	 *            The current transaction
	 * @throws MoNameAlreadyTakenException
	 *             If MO Type plus identity already exists
	 * 
	 */
	public DataCollectorMoImpl(ManagedObject parentMo, String identity,
			Coordinator tc) throws MoNameAlreadyTakenException,
			TransactionRequiredException {
		super(parentMo, "DataCollector", identity, tc);
		// The modata is created with the MO's own LDN and type, within the same transaction.
		modata = new MoData(getLocalDistinguishedName(), getType(), true, tc);
	}

	/**
	 * Recovers a DataCollectorMo from a MoData instance.
	 * 
	 * @param modata
	 *            the MoData instance that this MO will encapsulate
	 * @throws MoNameAlreadyTakenException
	 *             if MoData with same LDN exists
	 */
	public DataCollectorMoImpl(MoData modata) throws MoNameAlreadyTakenException {
		super(modata.getLocalDistinguishedName());
		this.modata = modata;
	}

	/**
	 * Always starts by enlisting the modata in the transaction, then deletes
	 * the MO and its modata.
	 * 
	 * @param tc
	 *            The current transaction
	 * @throws MoAccessException
	 *             Forwards runtime MO framework exceptions
	 */
	public void delete(Coordinator tc) throws MoAccessException {

		// The modata is enlisted first, so the deletion belongs to the caller's transaction.
		modata.handleTransaction(tc, MoData.WRITE_ACCESS);

		super.delete(tc);

		if (modata != null)
			modata.delete(tc);
	}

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
	public void setData(Attribute data, Coordinator transaction)
			throws MoAccessException {

		String key = data.getName();
		// An existing attribute with the same name is deregistered first so the new value replaces
		// it.
		if (modata.getAttribute(key) != null) {
            MessageLog.info(getClass(), new StringBuffer()
                    .append("Key ")
                    .append(key)
                    .append(" already exists, data will be overwritten.")
                    .toString());

			modata.deregisterAttribute(key);
		}

		modata.registerPersistentAttr(data);

		// Enlisting with write access makes the attribute change part of the caller's transaction.
		modata.handleTransaction(transaction, MoData.WRITE_ACCESS);
	}

	/**
	 * @see se.elnolia.cello.moframework.ManagedObjectBase#getType()
	 */
	public String getType() {
		return "DataCollector";
	}
}

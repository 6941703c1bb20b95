/*
 * String database backed by DbStringWrapper. getTable builds a new RealStringTable on each call.
 * deleteTable removes the named table inside the coordinator's transaction and turns a
 * DbAccessException into an AueException that names the table.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.transaction.Coordinator;

public class RealStringDatabase implements StringDatabase {

	public RealStringDatabase() {
	}

	public StringTable getTable(String tableName) throws AueException {
		return new RealStringTable(tableName);
	}

	public void deleteTable(String tableName, Coordinator coordinator) throws AueException {
		DbStringWrapper wrapper = null;
		try {
			wrapper = new DbStringWrapper(tableName);
			// The coordinator's transaction ID ties the deletion to that transaction.
			wrapper.deleteTable(coordinator.getTransactionID());
		} catch (DbAccessException e) {
			throw new AueException(new StringBuffer().append("Unable to delete table '").append(tableName).append("'")
					.toString(), e);
		}
	}
}

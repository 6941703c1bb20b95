/*
 * Stores string rows under int keys through a DbStringWrapper for a single table. Each operation
 * connects, makes one wrapper call, and disconnects in a finally block, so no connection stays
 * open between calls. Every DbAccessException, including one thrown while disconnecting, becomes
 * an AueException whose message names the key or the table. writeRow relies on primaryKeyExists to
 * choose between update and create.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.transaction.Coordinator;

public class RealStringTable implements StringTable {

    /**
     * Built once in the constructor and reused by every operation; only the connection is opened
     * and closed per call.
     */
    private DbStringWrapper wrapper;
    private String tableName;

    /**
     * If the wrapper cannot be built, the constructor throws, so every constructed table has a
     * wrapper.
     */
    public RealStringTable(String tableName) throws AueException {
	this.tableName = tableName;
	try {
	    wrapper = new DbStringWrapper(tableName);
	} catch (DbAccessException e) {
	    throw new AueException(new StringBuffer().append("Unable to create wrapper for table '").append(tableName)
		    .append("'").toString(), e);
	}
    }

    /**
     * Once connected, the disconnect runs in a finally block, also when the retrieve call throws.
     */
    public int[] getAllPrimaryKeys() throws AueException {

	// Stays null only if the retrieve fails, and in that case an exception is thrown instead of a
	// return.
	int[] result = null;

	try {
	    wrapper.connectToDatabase();
	    try {
		result = wrapper.retrieveAllPrimaryKeys();
	    } finally {
		wrapper.disconnectFromDatabase();
	    }
	} catch (DbAccessException e) {
	    throw new AueException(new StringBuffer().append("Unable to retrieve primary keys from table '")
		    .append(tableName).append("'").toString(), e);
	}

	return result;
    }

    public void writeRow(int key, String value, Coordinator coordinator) throws AueException {

	try {
	    // primaryKeyExists connects and disconnects on its own, so it runs before this method
	    // opens its own connection. The check and the write therefore use separate connections.
	    boolean hasKey = primaryKeyExists(key);
	    wrapper.connectToDatabase();

	    try {
		// An existing key is updated and a new one is created. For example, writing key 1 to an
		// empty table creates the row, and a second write to key 1 updates it.
		if (hasKey) {
		    // Writes carry the coordinator's transaction ID, so they belong to that transaction.
		    wrapper.updateRow(coordinator.getTransactionID(), key, value);
		} else {
		    wrapper.createRow(coordinator.getTransactionID(), key, value);
		}
	    } finally {
		wrapper.disconnectFromDatabase();
	    }
	} catch (DbAccessException e) {
	    throw new AueException(new StringBuffer().append("Unable to write row ").append(key).append(" in '")
		    .append(tableName).append("'").toString(), e);
	}
    }

    public void deleteRow(int key, Coordinator coordinator) throws AueException {

	try {
	    wrapper.connectToDatabase();
	    try {
		// The delete runs under the coordinator's transaction ID, like the writes.
		wrapper.deleteRow(coordinator.getTransactionID(), key);
	    } finally {
		wrapper.disconnectFromDatabase();
	    }
	} catch (DbAccessException e) {
	    throw new AueException(new StringBuffer().append("Unable to delete row ").append(key).append(" from '")
		    .append(tableName).append("'.").toString(), e);
	}
    }

    /**
     * Returns whatever retrieveRow yields for the key; the only checks are those the wrapper
     * itself makes.
     */
    public String readRow(int key, Coordinator coordinator) throws AueException {

	String result = null;

	try {
	    wrapper.connectToDatabase();
	    try {
		result = wrapper.retrieveRow(key);
	    } finally {
		wrapper.disconnectFromDatabase();
	    }
	} catch (DbAccessException e) {
	    throw new AueException(new StringBuffer().append("Unable to read row ").append(key).append(" in '")
		    .append(tableName).append("'.").toString(), e);
	}

	return result;
    }

    /**
     * Fetches every key and scans them in order after disconnecting. An empty table gives false;
     * for keys [3, 7], a lookup of 7 returns true on the second step.
     */
    public boolean primaryKeyExists(int key) throws AueException {

	boolean keyExists = false;
	try {
	    wrapper.connectToDatabase();
	    int[] primaryKeys;
	    try {
		// If this call throws, the finally block still disconnects and the outer catch converts
		// the error, so the loop below only runs once the keys are assigned.
		primaryKeys = wrapper.retrieveAllPrimaryKeys();
	    } finally {
		wrapper.disconnectFromDatabase();
	    }

	    for (int i = 0; i < primaryKeys.length; i++) {
		if (primaryKeys[i] == key) {
		    keyExists = true;
		    break;
		}
	    }
	} catch (DbAccessException e) {
	    throw new AueException(new StringBuffer().append("Unable to retrieve primary keys from table '")
		    .append(tableName).append("'").toString(), e);
	}

	return keyExists;
    }
}

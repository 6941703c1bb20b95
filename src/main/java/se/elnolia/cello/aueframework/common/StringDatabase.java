/*
 * Access to named string tables, plus deletion of a whole table inside a transaction.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public interface StringDatabase {

	public StringTable getTable(String tableName) throws AueException;

	public void deleteTable(String tableName, Coordinator coordinator) throws AueException;
}

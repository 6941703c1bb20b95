/*
 * Table of string rows keyed by int. Writes and deletes take a coordinator for the transaction,
 * and primaryKeyExists lets callers test for a key before reading.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public interface StringTable {

	public int[] getAllPrimaryKeys() throws AueException;

	public void writeRow(int key, String value, Coordinator coordinator) throws AueException;

	public void deleteRow(int key, Coordinator coordinator) throws AueException;

	public String readRow(int key, Coordinator coordinator) throws AueException;

	public boolean primaryKeyExists(int key) throws AueException;
}

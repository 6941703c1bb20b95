/*
 * A transaction handle that can be committed and that exposes its coordinator and int ID.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public interface TransactionWrapper {

	public void commit() throws AueException;

	public Coordinator getCoordinator();

	public int getID();
}

/*
 * Source of a revision string, given the coordinator of the current transaction.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public interface RevisionReader {
	public String readRevision(Coordinator coordinator) throws AueException;
}

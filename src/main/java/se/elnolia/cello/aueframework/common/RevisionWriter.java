/*
 * Stores a revision string within the coordinator's transaction.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public interface RevisionWriter {
	public void writeRevision(String revision, Coordinator coordinator) throws AueException;
}

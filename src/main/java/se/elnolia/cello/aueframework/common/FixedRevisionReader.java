/*
 * Revision reader that returns the string given at construction on every call and ignores the
 * coordinator.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public class FixedRevisionReader implements RevisionReader {

	private String fixedRevision;

	public FixedRevisionReader(String fixedRevision) {
		this.fixedRevision = fixedRevision;
	}

	public String readRevision(Coordinator coordinator) {
		return fixedRevision;
	}
}

package se.elnolia.cello.aueframework.common;

import java.util.Collection;

/**
 * This approximation class is "strict," meaning that found revisions are
 * not approximated to another revision.
 */
public class StrictRevisionApproximator implements RevisionApproximator {

	/**
	 * This method returns the revision passed in as argument if it is
	 * included in the supplied collection. Otherwise it returns null.
	 */
	public String getApproximation(String revision, Collection revisions) {
		String approximation = null;

		// Only an exact match counts, and the comparison is case-sensitive.
		if (revisions.contains(revision)) {
			approximation = revision;
		}

		return approximation;
	}
}

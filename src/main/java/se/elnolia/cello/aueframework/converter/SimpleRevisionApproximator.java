package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.aueframework.common.RevisionComparator;
import se.elnolia.cello.aueframework.common.StandardRevisionComparator;

/**
 * Implementation of an approximator of an old revision.
 */
public class SimpleRevisionApproximator implements RevisionApproximator {
	/**
	 * Picks an exact match if one exists, otherwise the highest revision strictly lower than
	 * obsoleteRev.
	 */
	private RevisionComparator comparator;
	
	/**
	 * default constructor using a {@link StandardRevisionComparator}
	 */
	public SimpleRevisionApproximator() {
		this(new StandardRevisionComparator());
	}
	
	/**
	 * constructor
	 * @param comp comparator for revision comparison
	 */	
	public SimpleRevisionApproximator(RevisionComparator comp) {
		comparator = comp;
	}
	
	/**
	 * Gets an approximation of an old revision.
	 * 
	 * @param obsoleteRev
	 *            the obsolete revision
	 * @param revs
	 *            the collection of revisions, available as Strings
	 * @param ctx
	 *            the converter context, typically used for logging
	 * @return an approximation of the old revision, typically one of the
	 *         revisions in revs. null is returned if no appropriate revision is
	 *         found.
	 */
	public String getApproximation(String obsoleteRev, Collection revs, ConverterContext ctx) {
		String bestRev=null;
		String comparedRev=null;
		
		for (Iterator it=revs.iterator(); it.hasNext();) {
			comparedRev = (String)it.next();
			// An exact string match wins at once, even when a better candidate was already seen.
			if (comparedRev.equals(obsoleteRev)) {
				return obsoleteRev;
			} else {
				// Revisions the comparator rejects with IllegalArgumentException are skipped
				// instead of failing the search. E.g. for "5" among "3", "4", "7" the result is
				// "4"; null if all are higher.
				try {
					if (comparator.compare(comparedRev,obsoleteRev)<0) {
						if (bestRev == null || comparator.compare(comparedRev,bestRev)>0)
							bestRev = comparedRev;
					} 
				} catch (IllegalArgumentException ex) {
					continue;
				}
			} 
		}
		return bestRev;
	}
}

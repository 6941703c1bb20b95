package se.elnolia.cello.aueframework.converter;

import java.util.Collection;

/**
 * Interface to find an approximation of an old revision used to search for
 * matching MoDatas during upgrade.
 */
public interface RevisionApproximator {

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
	public String getApproximation(String obsoleteRev, Collection revs,
			ConverterContext ctx);

}

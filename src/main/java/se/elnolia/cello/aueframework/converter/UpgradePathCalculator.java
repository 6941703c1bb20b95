package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Interface that encapsulates an algorithm to find the upgrade path between 2
 * revisions.
 * 
 */
public interface UpgradePathCalculator {
	/**
	 * Finds the upgrade path between 2 revisions.
	 * 
	 * @param currentRev
	 *            the starting point
	 * @param newRev
	 *            the end point
	 * @param ctx
	 *            the context to be used when executing the conversion steps
	 * @return the upgrade path, null if no possible path is found
	 * @throws AueException
	 */
	public UpgradePath findUpgradePath(String currentRev, String newRev,
			ConverterContext ctx) throws AueException;
}

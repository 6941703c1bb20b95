package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Models an upgrade path from an old to a new revision. Presents an interface
 * to execute conversions along the path.
 * 
 */
public interface UpgradePath {
	/**
	 * Executes an upgrade by executing each conversion along the path.
	 * 
	 * @param ctx the context to be used during conversion
	 * 
	 * @throws AueException if there's a problem
	 */
	public void execute(ConverterContext ctx) throws AueException;
}

package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Models the upgrade of all persistent data, this interface is for example 
 * used to specify root level upgrade handlers for each revision.
 * 
 */
public interface UpgradeHandler {
	
	/**
	 * Executes the upgrade. 
	 * 
	 * @param ctx the converter context
	 * @throws AueException if anything goes wrong
	 */
	public void upgrade(ConverterContext ctx) throws AueException;

}

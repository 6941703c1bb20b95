package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * An interface for a source of collected data.
 *
 * A CollectedDataSource provides a reader for the collected data and a way
 * to delete it.
 * 
 *
 */

public interface CollectedDataSource
{
	
	/**
	 * Returns a DataReader object used by the DataConverter to read data from 
	 * The CollectedDataSource.
	 * @return a data reader.
	 */
	public DataReader getDataReader();

    
    /**
     * Deletes the collected data that the CollectedDataSource represents.
     * After this deletion the CollectedDataSource should be free (and ready) 
     * for use (to collect new states of a Node).
     * 
     * @param context  the context to use.
     * @param tx      the transaction to use to delete the data.
     * @throws AueException if the deletion could not be made.
     */
    public void delete(CoreConverterContext context, Coordinator tx) 
		throws AueException;
}

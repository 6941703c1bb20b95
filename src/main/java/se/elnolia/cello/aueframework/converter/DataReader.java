package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface for a class capable of providing the value of a MO data collector parameter.
 * Conversion developers should retrieve the value of MO data collector parameters (only) by
 * using this interface.
 * 
 *
 */
public interface DataReader
{
    /**
     * Returns a MO parameter value read from the collected data.
     * 
     * @param key the key (full canonical class name and the parameter name) for the parameter
     * whose value to return.
     * @param context a context that provides transaction and logging service. 
     * @param tx a transaction.
     * @return the value of the parameter, converted to an Attribute object.
     * @throws CollectedDataNotFoundException if the value of the parameter could not be retrieved.
     * @throws AueException if a problem occurred when retrieving the value of the parameter.
     */
	Attribute getData(String key, CoreConverterContext context, Coordinator tx)
    throws CollectedDataNotFoundException, AueException;
}

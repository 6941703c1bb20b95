package se.elnolia.cello.aueframework.converter;

/**
 * Context interface that can be used by the framework classes.
 * 
 * 
 */
public interface ConverterContext extends CoreConverterContext
{
    /**
     * Returns a DataReader using which information can be read from	
     * the CollectedDataSource of the node being converted.   		
     * 
     * @return a data reader.
     */
    public DataReader getDataReader();
    
    /**
     * Returns the reference utility that should be used when dealing with MO references.
     * 
     * @return the reference utility.
     */
    public ReferenceUtilities getReferenceUtilities();

}

package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Exception thrown by the data reader when it cannot find a value for a parameter.
 * 
 * 
 */
public class CollectedDataNotFoundException extends AueException
{
    /**
     * Kept so callers can tell which key was missing without parsing the message.
     */
    private String key;
    
    /** 
     * Creates a new instance of the exception.
     *
     * @param key the key for a MO parameter that couldn't be found.
     */
    public CollectedDataNotFoundException(final String key)
    {
        super("Collected data with key '" + key + "' could not be found");
        this.key = key;
    }
    
   public String getKey()
   {
      return key;
   }
}

package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Interface for the classes that make sure the old data is transformed to 
 * match another revision.
 */
public interface MoDataHandler {

    /**
     * Performs the change.
     */
    void execute(ConverterContext context)
            throws AueException;
    
    /**
     * Adds an action for this handler to handle.
     */
    void add(MoDataAction action);
}

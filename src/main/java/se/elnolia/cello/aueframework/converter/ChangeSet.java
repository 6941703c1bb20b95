package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Representation of a change that should be applied to a Node.
 *  
 *
 */
public interface ChangeSet
{

    /**
     * Applies the change to a Node.
     * 
     * @param aueContext   the converter context to be used for applying the change.
     * @throws AueException if the change couldn't be applied.
     */
    public void apply(ConverterContext aueContext) throws AueException;

}

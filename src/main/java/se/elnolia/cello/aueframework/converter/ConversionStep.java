package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * This interface is used when implementing the upgrade from one revision of the ManagedElement
 * to another revision.
 */
public interface ConversionStep
{

    /**
     * This method will be used to execute a ConversionStep. It will convert the structural and
     * data changes to format used by new revision of the MEF software. This method will be
     * run in the thread reading in the initial blade state.
     *
     * It is crucial to the health of the MEC not to throw any runtime exceptions from within
     * this method. Exceptions may be caught and handled with the help of the AUE-Framework.
     *
     * The execution of a ConversionStep must happen in the scope of the provided transaction
     * (tx). This means, for example, that when you obtain a writable connection to the SR, that
     * it must be enlisted to the transaction the tx represents.
     *
     * @param context the context that contains information for carrying out the step.
     * @throws AueException if the step couldn't be executed.
     */
    public void convert( ConverterContext context ) throws AueException;


    /**
     * Returns the SDK version on which this ConversionStep should be applied.
     *
     * @return the revision of the MEF implementation that should be upgraded.
     */
    public String getFromRevision();


    /**
     * Returns the SDK version that the MEF implementation will be upgraded to after
     * this step has been successfully converted.
     *
     * @return the revision that this step upgrades the MEF implementation to.
     */
    public String getToRevision();

}

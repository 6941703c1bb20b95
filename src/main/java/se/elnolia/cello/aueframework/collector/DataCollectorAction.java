package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * An action that is executed by the {@link ActionCollectorHandler} in a
 * transaction-safe environment.
 */
public interface DataCollectorAction {
    
    /**
     * Performs the action basing on information available from the gathered
     * parameters.
     * 
     * @param context
     *            A context containing all information available to the
     *            collector, such as for instance a logger
     * @param transactionCoordinator
     *            The transaction coordinator handed to the action
     * @param currentRevision
     *            The release revision of the current software release
     * @throws AueException
     *             Any exception thrown from the action processing
     */
    public void perform(CollectorContext context,
            Coordinator transactionCoordinator, String currentRevision)
            throws AueException;
}

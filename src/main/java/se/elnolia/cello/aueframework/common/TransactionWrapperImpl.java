package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionService;

/**
 * Convenience class for working with transactions.
 * 
 * 
 */
public class TransactionWrapperImpl implements TransactionWrapper
{
    private Control       control     = null;
    private Coordinator   coordinator = null;
    public static final int DEFAULT_TIMEOUT = 1800;  // 1800s => 30min.
    public static final long RETRY_INTERVAL = 10;   // 10 sec.

    /**
     * Create a wrapped transaction.
     * 
     * Upon failure, this constructor will retry creation of the transaction
     * once.
     * 
     * @param txService
     *            The transaction service to create a new transaction with.
     * @param context
     *            The context to use.
     * @throws AueException
     *             if the creation of the transaction fails twice.
     */
    public TransactionWrapperImpl(final TransactionService txService,
            final AueContext context) throws AueException
    {
        this(txService, context, DEFAULT_TIMEOUT);
    }

    /**
     * Create a wrapped transaction.
     * 
     * Upon failure, this constructor will retry creation of the transaction
     * once.
     * 
     * @param txService
     *            The transaction service to create a new transaction with.
     * @param context
     *            The context to use.
     * @param timeout
     *            The timeout, expressed in seconds, in which the transaction
     *            must commit.
     * 
     * @throws AueException
     *             if the creation of the transaction fails twice.
     * 
     */
    public TransactionWrapperImpl(final TransactionService txService,
            final AueContext context, final int timeout)
            throws AueException
    {
        try
        {
            // Only TransactionRolledBackException triggers the single retry; any other failure
            // from the factory propagates at once.
            control = createTransaction(txService, timeout);
        }
        catch (final TransactionRolledBackException e)
        {
            context.getLogger().error(getClass(),
                            " Instantiation failed on first attempt. "
                            + "Retrying in "+ RETRY_INTERVAL +"s.", e);
            
            try
            {
                // RETRY_INTERVAL is in seconds, so it is scaled to milliseconds here: 10 becomes a
                // 10000 ms pause before the second attempt.
                context.getEnvironment().sleep(RETRY_INTERVAL*1000);
            }
            catch (final InterruptedException ie)
            {
                // The thread shouldn't be interrupted here.
            }
            // The second attempt runs even if the sleep was interrupted; an interruption only
            // shortens the pause.
            try
            {
                control = createTransaction(txService, timeout);
            }
            catch (final TransactionRolledBackException e1)
            {
                // A second rollback ends construction, so a caller never receives a wrapper
                // without a Control.
                throw new AueException(
                                "Unable to start transaction.", e1);
            }
            
            context.getLogger().info(getClass(),
            " Instantiation succeeded on second attempt.");
        }

        // Reached only after one of the two attempts succeeded, so control is set here and the
        // coordinator is cached once for getCoordinator and getID.
        coordinator = control.getCoordinator();
    }

    private Control createTransaction(final TransactionService txService,
            final int timeout)
            throws TransactionRolledBackException
    {
        return txService.getTransactionFactory().create(timeout);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.cello.aueframework.common.TransactionWrapper#commit()
     */
    public void commit() throws AueException
    {
        try
        {
            // Every exception from the terminator, checked or runtime, is wrapped in AueException
            // with the original as cause.
            control.getTerminator().commit();
        }
        catch (final Exception e)
        {
            // The id is added only when a coordinator is present, since getID reads it from the
            // coordinator.
            throw new AueException("Unable to commit transaction"
                            + ((coordinator == null) ? ""
                                            : " (id=" + getID() + ")")
                            + ".", e);
        }
    }

    
    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.common.TransactionWrapper#getCoordinator()
     */
    public Coordinator getCoordinator()
    {
        return coordinator;
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.common.TransactionWrapper#getID()
     */
    public int getID()
    {
        // Delegates to the coordinator cached at construction.
        return coordinator.getTransactionID();
    }
}

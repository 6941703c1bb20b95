package se.elnolia.cello.aueframework.common;

/**
 * Write side of AueContext: each setter swaps the implementation that the matching getter returns,
 * so setup code can install real or substitute services before conversion starts.
 */
public interface WriteableAueContext extends AueContext
{
    /**
     * Sets the transaction wrapper factory that should be used when
     * instantiating new transactions. Note that the type of transaction should
     * not be dependent on the context.
     * 
     * @param factory
     *            the factory to use.
     */
    public void setTransactionWrapperFactory(TransactionWrapperFactory factory);


    /**
     * Sets the logger implementation that should be used when logging.
     * 
     * @param logger
     *            the logger that should be used.
     */
    public void setLogger(Logger logger);


    /**
     * Sets the string database implementation that should be used for reading
     * strings.
     * 
     * @param stringDatabase
     *            the string database that should be used.
     */
    public void setStringDatabase(StringDatabase stringDatabase);


    /**
     * Sets the execution environment implementation that should be used during
     * execution.
     * 
     * @param environment
     *            the environment that should be used.
     */
    public void setEnvironment(Environment environment);
}

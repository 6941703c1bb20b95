package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.RevisionReader;
import se.elnolia.cello.aueframework.common.TransactionWrapper;

/**
 * This upgrade handler class is responsible for handling an upgrade from one
 * revision to another by means of a conversion step.
 * 
 */
public class ConversionStepUpgradeHandler implements UpgradeHandler
{
    /**
     * Strategy used to turn the from- and to-revisions into an upgrade path.
     */
    private UpgradePathCalculator calculator;
    private RevisionReader        fromReader = null;
    private RevisionReader        toReader   = null;
    
    /**
     * This key is used as the key for the FROM_REVISION attribute in the 
     * ConverterContext.
     */
    public static final String FROM_REVISION_KEY = 
    "se.elnolia.cello.aueframework.converter.ConversionStepUpgradeHandler.FROM_REVISION_KEY";

    /**
     * This key is used as the key for the TO_REVISION attribute in the 
     * ConverterContext.
     */
    public static final String TO_REVISION_KEY = 
    "se.elnolia.cello.aueframework.converter.ConversionStepUpgradeHandler.TO_REVISION_KEY";

    /**
     * Creates a new UpgradeHandler.
     * 
     * @param calculator
     *            the calculator to use to calculate the upgrade path to be
     *            taken from one revision to another.
     * @param fromReader
     *            the RevisionReader responsible for reading the from-revision
     *            from a Node.
     * @param toReader
     *            the RevisionReader responsible for reading the to-revision to
     *            convert the Node to.
     */
    public ConversionStepUpgradeHandler(final UpgradePathCalculator calculator,
            final RevisionReader fromReader,
            final RevisionReader toReader)
    {
        this.calculator = calculator;
        this.fromReader = fromReader;
        this.toReader = toReader;
    }


    /**
     * Upgrades the node.
     * 
     * @param context
     *            the converter context.
     * @throws AueException
     *             if the upgrade failed.
     */
    public void upgrade(final ConverterContext context) throws AueException
    {
        // Read from-revision from SR.
        final String fromRevision = readRevision(fromReader, context);
        // Both revisions are stored in the context before the path is searched, so steps can read
        // them through the keys defined here.
        context.setAttribute(FROM_REVISION_KEY, fromRevision);
        // Read to-revision from SR.
        final String toRevision = readRevision(toReader, context);
        context.setAttribute(TO_REVISION_KEY, toRevision);
        // Get a data conversion path from the calculator object.
        final UpgradePath path = calculator.findUpgradePath(fromRevision,
                toRevision, context);
        // Execute the path.
        path.execute(context);
    }


    /**
     * Reads the revision within a transaction of its own.
     * 
     * @param reader
     *            the reader that's used reading the revision string.
     * @param context
     *            The context to use.
     * @return the revision string.
     * @throws AueException
     *             if the attribute can not be found, or if the value cannot be
     *             read.
     */
    private String readRevision(final RevisionReader reader,
            final ConverterContext context) throws AueException
    {
        // Each revision read gets its own short transaction, committed right away, separate from
        // the conversion itself.
        final TransactionWrapper wrapper = context
                .getTransactionWrapperFactory().create();
        final String revision = reader.readRevision(wrapper.getCoordinator());
        wrapper.commit();

        return revision;
    }
}

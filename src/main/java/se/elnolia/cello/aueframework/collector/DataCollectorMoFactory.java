/*
 * Creates and recovers DataCollector managed objects for the MO framework. New objects are always
 * built under the MIB root, whatever parent is passed. Recovery wraps persisted MoData; when that
 * name is already taken, the persisted entry is deleted in a separate transaction and null is
 * returned. Deletion failures are logged rather than thrown, so recovery of other entries is not
 * interrupted.
 */
package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.TransactionWrapper;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Provides implementation for the DataCollectorMo with a persistent store,
 * factory for DataCollectorMoImpl and support for loading from persistent
 * representation.
 */
public class DataCollectorMoFactory implements MoFactory {
    /**
     * Used only for its transaction wrapper factory and logger while cleaning up duplicate
     * persisted entries.
     */
    private CollectorContext context = null;

    public DataCollectorMoFactory(CollectorContext context) {
        this.context = context;
    }

    /**
     * @see se.elnolia.cello.moframework.MoFactory#createMo(
     *      se.elnolia.cello.moframework.ManagedObject,
     *      se.elnolia.cello.moframework.AttrList, java.lang.String,
     *      se.elnolia.cello.moframework.ManagedObject,
     *      se.elnolia.cello.transaction.Coordinator)
     */
    public ManagedObject createMo(ManagedObject parentMo, AttrList attrs,
            String namingAttributeValue, ManagedObject referenceMo, Coordinator tc)
            throws MoNameAlreadyTakenException, TransactionRequiredException {
        // parentMo, attrs and referenceMo are ignored; only the naming value and coordinator are
        // passed on.
        return new DataCollectorMoImpl(MibMgr.instance().getMib().getRootMo(),
                namingAttributeValue, tc);
    }

    /**
     * Recovers a moData instance into a DataCollectorMo. If the name is
     * already taken, the duplicate modata is deleted and null is returned.
     */
    public ManagedObject recoverMo(MoData data)
            throws MoNameAlreadyTakenException {
        // Remains null when construction fails, which is what the caller receives for a duplicate.
        DataCollectorMoImpl mo = null;

        try {
            mo = new DataCollectorMoImpl(data);
        } catch (MoNameAlreadyTakenException e) {
            // The exception is consumed here, so recoverMo does not propagate a name conflict.
            deleteMoData(data);
        }

        return mo;
    }

    private void deleteMoData(MoData data) {
        try {
            // Each duplicate gets its own transaction, created, used for the delete and committed
            // here.
            TransactionWrapper tw = context.getTransactionWrapperFactory().create();
            data.delete(tw.getCoordinator());
            tw.commit();
            // Logged only after both delete and commit succeed.
            context.getLogger().info(getClass(), new StringBuffer()
                    .append("Deleted ").append(duplicateEntry(data)).toString());
        } catch (AueException e) {
            unableToDelete(data, e);

            // The root cause, when present, is logged as a separate error line with its own
            // message and stack.
            if (e.getRootCause() != null)
                context.getLogger()
                        .error(getClass(), new StringBuffer().append("Root cause : ")
                                .append(e.getRootCause().getMessage()).toString(),
                                e.getRootCause());
        } catch (TransactionRequiredException e) {
            // Logged like the AueException case but without a separate root-cause line.
            unableToDelete(data, e);
        }
    }

    private void unableToDelete(MoData data, Exception e) {
        context.getLogger().error(getClass(), new StringBuffer()
                .append("Unable to delete ").append(duplicateEntry(data)).toString(),
                e);
    }

    /**
     * Shared by the success and failure messages so both name the entry by its local distinguished
     * name.
     */
    private String duplicateEntry(MoData data) {
        return new StringBuffer().append("duplicate modata entry with LDN ")
                .append(data.getLocalDistinguishedName()).toString();
    }
}

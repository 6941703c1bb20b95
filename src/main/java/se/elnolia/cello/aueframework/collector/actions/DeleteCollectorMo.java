/*
 * Deletes the DataCollector MO with a given identity inside the caller's transaction, finding it
 * by the LDN built from that identity. The lookup and LDN helpers are public, and
 * CreateCollectorMo uses them to check for and remove an existing MO before creating one.
 */
package se.elnolia.cello.aueframework.collector.actions;

import se.elnolia.cello.aueframework.collector.CollectorContext;
import se.elnolia.cello.aueframework.collector.DataCollectorAction;
import se.elnolia.cello.aueframework.collector.MoAccessor;
import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class DeleteCollectorMo implements DataCollectorAction {

    private String identity;

    public DeleteCollectorMo(String identity) throws NullPointerException {
        if (identity == null) {
            throw new NullPointerException("DataCollector MO identity is null");
        }
        
        this.identity = identity;
    }


    public void perform(CollectorContext context, Coordinator t, String currentRevision) throws AueException {

        ManagedObject mo = findCollectorMo(context);

        // A missing MO is logged as an error but not thrown, so perform returns normally.
        if (mo == null) {
            context.getLogger().error(getClass(), "DataCollector MO with identity " + identity + " does not exist.");
        } else {
            try {
                // The deletion is part of transaction t.
                mo.delete(t);
            } catch (MoAccessException e) {
                throw new AueException("Unable to delete DataCollector MO '" + identity + "'", e);
            } 
        }

    }


    public ManagedObject findCollectorMo(CollectorContext context) {

        MoAccessor moAccessor = context.getMoAccessor();
        return moAccessor.lookup(getCollectorMoLDN(identity));
    }


    /**
     * For identity "abc" this gives "ManagedElement=1,DataCollector=abc"; the identity is inserted
     * as it is.
     */
    public static String getCollectorMoLDN(String identity) {
        return "ManagedElement=1,DataCollector=" + identity;
    } 

}

/*
 * Creates a DataCollector MO with a given identity within the caller's transaction. It first
 * deletes any MO at the same LDN so that the new one replaces it. Lookup and deletion are
 * delegated to DeleteCollectorMo. Creation goes through the DataCollector MO factory from the
 * context's accessor.
 */
package se.elnolia.cello.aueframework.collector.actions;

import se.elnolia.cello.aueframework.collector.CollectorContext;
import se.elnolia.cello.aueframework.collector.DataCollectorAction;
import se.elnolia.cello.aueframework.collector.MoAccessor;
import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.transaction.Coordinator;

public class CreateCollectorMo implements DataCollectorAction {

    private String identity;

    /**
     * A null identity is rejected here, so perform never builds an LDN or MO name from null.
     */
    public CreateCollectorMo(String identity) throws NullPointerException {
        if (identity == null) {
            throw new NullPointerException("DataCollector MO identity is null");
        }
        
        this.identity = identity;
    }


    public void perform(CollectorContext context, Coordinator t, String currentRevision) throws AueException {

        // The delete runs in the same transaction before the create, so an existing MO is replaced
        // rather than kept.
        removeExistingMo(context, t);

        MoAccessor moAccessor = context.getMoAccessor();
        MoFactory moFactory = moAccessor.lookupMoFactory("DataCollector");
        try {
            moFactory.createMo(null, null, identity, null, t);
        } catch (MoAccessException e) {
            // Framework failures are wrapped in AueException naming the identity, with the cause
            // kept.
            throw new AueException("Unable to create DataCollector MO with identity '" + identity + "'" , e);
        }
    }


    private void removeExistingMo(CollectorContext context, Coordinator t) throws AueException {

        DeleteCollectorMo delete = new DeleteCollectorMo(identity);
        ManagedObject mo = delete.findCollectorMo(context);

        // Deletion only runs when the lookup found an MO; the null revision is accepted because
        // DeleteCollectorMo.perform does not read it.
        if (mo != null) {
            delete.perform(context, t, null);
            context.getLogger().info(getClass(), "Deleted existing DataCollector MO (identity = " + identity + ")");
        }
    }

}

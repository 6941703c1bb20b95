/*
 * Moves every MO of one type from one revision to another. execute walks the instances of
 * moTypeName and skips those not at fromRevision. For each remaining instance it runs the added
 * actions in order, sets the revision to toRevision and commits, each in a transaction of its own.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.TransactionWrapper;
import se.elnolia.cello.moframework.MoData;

/**
 * Modifies all instances of a certain MO for a certain revision.
 */
public class MoDataModifierImpl implements MoDataModifier {

    private String moTypeName = null;
    private int fromRevision = 0;
    private int toRevision = 0;

    private Collection actions = null;

    public MoDataModifierImpl() {
        super();
    }
    
    public MoDataModifierImpl(String moTypeName, int fromRevision, int toRevision) {
	setup(moTypeName, fromRevision, toRevision);
    }

    public void setup(String moTypeName, int fromRevision, int toRevision) {
        this.moTypeName = moTypeName;
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        // setup replaces the action list, dropping earlier actions, and add needs it to have run
        // first.
        actions = new LinkedList();
    }

    public void add(MoDataAction action) {
        actions.add(action);
    }
    
    public void execute(ConverterContext context) throws AueException {
        MoDataAccessor mda = context.getMoDataAccessor();
        TransactionWrapper transactionWrapper = null;
        Collection moDataCollection = mda.getByType(moTypeName);
        for(Iterator iter=moDataCollection.iterator(); iter.hasNext();) {
            MoDataWrapper instance = (MoDataWrapper)iter.next();
            // Example: setup("X", 2, 3) converts an instance at revision 2 to 3 and leaves
            // instances at 1 or 3 alone. A second execute then finds nothing left at 2.
            if (instance.getRevision() != fromRevision) continue;
            transactionWrapper = 
                context.getTransactionWrapperFactory().create();
            for(Iterator actionIter = actions.iterator(); actionIter.hasNext();) {
                MoDataAction action = (MoDataAction)actionIter.next();
                action.perform(instance, context, transactionWrapper.getCoordinator());
            }        

            instance.setRevision(toRevision);
            // Registers the instance, with write access, to the same coordinator the actions used,
            // before that transaction is committed.
            instance.handleTransaction(transactionWrapper.getCoordinator(),
                                       MoData.WRITE_ACCESS);
            transactionWrapper.commit();
        }
    }
}

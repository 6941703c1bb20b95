/*
 * Deletes every MO instance the configured filter accepts, running the added actions on each
 * instance first. Each instance gets its own transaction: the actions run in the order added, then
 * the delete, then the commit. A failure therefore leaves earlier instances already deleted and
 * committed.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.TransactionWrapper;

/**
 * Deletes all MO data instances accepted by a filter.
 */
public class MoDataDeleterImpl implements MoDataDeleter {

    private MoDataFilter filter = null;
    private Collection actions = null;

    public MoDataDeleterImpl() {
        super();
    }
    
    public MoDataDeleterImpl(MoDataFilter filter) {
	setup(filter);
    }

    /**
     * Creates a new action list, so calling setup again drops earlier actions. add needs setup or
     * the filter constructor to run first, because the no-argument constructor leaves the list
     * null.
     */
    public void setup(MoDataFilter filter) {
        this.filter = filter;
        actions = new LinkedList();
    }

    public void add(MoDataAction action) {
        actions.add(action);
    }
    
    public void execute(ConverterContext context) throws AueException {
        if (filter == null) {
            throw new AueException("This deleter wasn\'t properly configured -- " +
                                   "Filter is NULL.");
        }
        MoDataAccessor mda = context.getMoDataAccessor();
        TransactionWrapper transactionWrapper = null;
        // With RealMoDataSource, find returns a separate Vector, so deleting from the store during
        // this loop leaves the collection being iterated intact.
        Collection moDataCollection = mda.find(filter);
        for(Iterator iter=moDataCollection.iterator(); iter.hasNext();) {
            MoDataWrapper instance = (MoDataWrapper)iter.next();
            transactionWrapper = 
                context.getTransactionWrapperFactory().create();
            for(Iterator actionIter = actions.iterator(); actionIter.hasNext();) {
                MoDataAction action = (MoDataAction)actionIter.next();
                action.perform(instance, context, transactionWrapper.getCoordinator());
            }        
            mda.delete(instance, transactionWrapper.getCoordinator());
            transactionWrapper.commit();
        }
    }
    

}

/*
 * Runs data collector actions registered per trigger name, each inside its own committed
 * transaction. A collect call reads the current revision first in a separate transaction, then
 * hands that same revision to every action registered for the context's current trigger. An action
 * whose failure has a TransactionRequiredException root cause while its coordinator is no longer
 * ACTIVE is logged, waited on and rerun, up to ACTION_RETRIES extra times.
 */
package se.elnolia.cello.aueframework.collector;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.RevisionReader;
import se.elnolia.cello.aueframework.common.TraceGroups;
import se.elnolia.cello.aueframework.common.TransactionWrapper;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Status;

public class ActionCollectorHandler implements CollectorHandler {
    private RevisionReader revReader;
    /**
     * Maps a trigger string to a Vector of actions in the order they were added.
     */
    private Map actionMap = new HashMap();
    
    /**
     * Counts retries, not attempts: with 3 an action runs at most 4 times, waiting RETRY_DELAY
     * (10000 ms) before each rerun, so up to 30 s of waiting in total.
     */
    public static final int ACTION_RETRIES = 3;
    public static final long RETRY_DELAY = 10000;
    
    public ActionCollectorHandler(RevisionReader revReader) {
        this.revReader = revReader;
    }
    
    /**
     * The same action added twice under one trigger is kept twice and so performed twice.
     */
    public void add(DataCollectorAction action, String trigger) {
        Collection collection = (Collection) actionMap.get(trigger);
        
        if (collection == null) {
            collection = new Vector();
            actionMap.put(trigger, collection);
        }
        
        collection.add(action);
    }

    public void collect(CollectorContext context) throws AueException {
        performActions(context);
    }

    private void performActions(CollectorContext context) throws AueException {
        // The key is the current Trigger's toString, so actions must be added under exactly that
        // string to be found.
        Collection actionCollection = (Collection) actionMap.get(
                context.getCurrentTrigger().toString());
        
        // With no actions for this trigger, neither the revision read nor any transaction happens.
        if (actionCollection != null && actionCollection.size() > 0) {
            String currentRevision = readCurrentRevision(context);
            Iterator actionIterator = actionCollection.iterator();
            
            // Actions run in insertion order; the first one that throws stops the remaining
            // actions for this trigger.
            while (actionIterator.hasNext())
                performAction((DataCollectorAction) actionIterator.next(), context,
                        currentRevision, ACTION_RETRIES);
        }
    }

    /**
     * Recurses once per retry, with retriesLeft counting down: 3, 2, 1, 0; a failure at 0 is
     * rethrown.
     */
    private void performAction(DataCollectorAction action, CollectorContext context,
            String currentRevision, int retriesLeft) throws AueException {

        TransactionWrapper transaction = null;
        
        try {
            transaction = createTransaction(context);
            action.perform(context, transaction.getCoordinator(), currentRevision);
            commit(transaction, context);
        } catch (AueException e) {
            // Rethrows any other root cause, a coordinator still ACTIVE, or an exhausted retry
            // count; only the remaining case is retried.
            if (!(e.getRootCause() instanceof TransactionRequiredException)
                    || transaction.getCoordinator().getStatus() == Status.ACTIVE
                    || retriesLeft <= 0)
                throw e;
            else {
                logAndWaitForAWhile(context, transaction);
                // Each retry creates a brand new transaction, so no state from the failed one is
                // reused.
                performAction(action, context, currentRevision, retriesLeft - 1);
            }
        }
    }

    private void logAndWaitForAWhile(CollectorContext context, TransactionWrapper transaction) {
        context.getLogger().info(getClass(), new StringBuffer()
                .append("Transaction ")
                .append(transaction.getID())
                .append(" timed out. Making a new attempt in ")
                .append(RETRY_DELAY)
                .append("ms.")
                .toString());
        
        // An interrupt only shortens the wait; the retry still follows.
        try {
            context.getEnvironment().sleep(RETRY_DELAY);
        } catch (InterruptedException e) {
            // Retry anyway.
        }
    }
    
    /**
     * The revision transaction is committed before any action starts, so actions never share it.
     */
    private String readCurrentRevision(CollectorContext context) throws AueException {
        TransactionWrapper transaction = createTransaction(context);
        String revision = revReader.readRevision(transaction.getCoordinator());
        commit(transaction, context);
        return revision;
    }

    private TransactionWrapper createTransaction(CollectorContext context) throws AueException {
        TransactionWrapper transaction = context.getTransactionWrapperFactory().create();
        context.getLogger().trace(TraceGroups.TRACE_FRAMEWORK, getClass(), new StringBuffer()
                .append("Created new transaction, id=")
                .append(transaction.getID())
                .toString());
        return transaction;
    }
    
    /**
     * The trace line is written only after commit returns without throwing.
     */
    private void commit(TransactionWrapper transaction, CollectorContext context)
            throws AueException {
        transaction.commit();
        context.getLogger().trace(TraceGroups.TRACE_FRAMEWORK, getClass(),
                new StringBuffer().append("Committed transaction, id=")
                        .append(transaction.getID()).toString());
    }
}

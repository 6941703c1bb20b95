// Stand-in for the node platform's transaction service: ends a transaction.
package se.elnolia.cello.transaction;

public class Terminator {

    private final Coordinator coordinator;

    Terminator(Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    /**
     * Throws when the transaction is no longer active, for example after its timeout.
     */
    public void commit() throws TransactionRolledBackException {
        coordinator.commit();
    }
}

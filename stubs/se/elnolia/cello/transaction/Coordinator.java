// Stand-in for the node platform's transaction service: one transaction, with its id, status and
// timeout. It is ACTIVE until committed, or until its timeout has passed, when it is rolled back.
package se.elnolia.cello.transaction;

public class Coordinator {

    private final int id;
    private final long deadline;
    private Status status = Status.ACTIVE;

    Coordinator(int id, int timeoutSeconds) {
        this.id = id;
        this.deadline = System.currentTimeMillis() + timeoutSeconds * 1000L;
    }

    public int getTransactionID() {
        return id;
    }

    public synchronized Status getStatus() {
        if (status == Status.ACTIVE && System.currentTimeMillis() >= deadline) {
            status = Status.ROLLEDBACK;
        }
        return status;
    }

    synchronized void commit() throws TransactionRolledBackException {
        if (getStatus() != Status.ACTIVE) {
            throw new TransactionRolledBackException("Transaction " + id + " is " + status);
        }
        status = Status.COMMITTED;
    }
}

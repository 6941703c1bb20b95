// Stand-in for the node platform's transaction service: in memory, every create gives a new id.
package se.elnolia.cello.transaction;

public class TransactionServiceImpl implements TransactionService, TransactionFactory {

    private static final TransactionServiceImpl INSTANCE = new TransactionServiceImpl();
    private int lastId = 0;

    public static TransactionServiceImpl instance() {
        return INSTANCE;
    }

    public TransactionFactory getTransactionFactory() {
        return this;
    }

    public synchronized Control create(int timeoutSeconds) {
        return new Control(new Coordinator(++lastId, timeoutSeconds));
    }
}

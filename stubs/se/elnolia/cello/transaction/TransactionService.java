// Stand-in for the node platform's transaction service.
package se.elnolia.cello.transaction;

public interface TransactionService {

    TransactionFactory getTransactionFactory();
}

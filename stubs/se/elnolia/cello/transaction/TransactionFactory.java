// Stand-in for the node platform's transaction service: creates transactions.
package se.elnolia.cello.transaction;

public interface TransactionFactory {

    Control create(int timeoutSeconds) throws TransactionRolledBackException;
}

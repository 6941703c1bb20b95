// Stand-in for the node platform's transaction service.
package se.elnolia.cello.transaction;

public class TransactionRolledBackException extends Exception {

    public TransactionRolledBackException(String message) {
        super(message);
    }
}

// Stand-in for the node platform's MO framework.
package se.elnolia.cello.moframework;

public class TransactionRequiredException extends MoAccessException {

    public TransactionRequiredException(String message) {
        super(message);
    }
}

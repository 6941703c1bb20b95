// Stand-in for the node platform's MO framework.
package se.elnolia.cello.moframework;

public class MoNameAlreadyTakenException extends MoAccessException {

    public MoNameAlreadyTakenException(String message) {
        super(message);
    }
}

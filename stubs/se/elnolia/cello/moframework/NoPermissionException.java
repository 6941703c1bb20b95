// Stand-in for the node platform's MO framework.
package se.elnolia.cello.moframework;

public class NoPermissionException extends MoAccessException {

    public NoPermissionException(String message) {
        super(message);
    }
}

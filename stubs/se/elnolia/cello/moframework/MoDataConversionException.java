// Stand-in for the node platform's MO framework.
package se.elnolia.cello.moframework;

public class MoDataConversionException extends Exception {

    public MoDataConversionException(String message) {
        super(message);
    }
}

package se.elnolia.cello.aueframework.common;

/**
 * Unchecked counterpart of AueException. The cause is held in a private field and read through
 * getRootCause; the one-argument constructor stores null as the cause.
 */
public class AueRuntimeException extends RuntimeException {

    private Throwable cause;

    public AueRuntimeException(String desc, Throwable cause) {
	super(desc);
	this.cause = cause;
    }

    public AueRuntimeException(String desc) {
	this(desc, null);
    }

    public Throwable getRootCause() {
	return cause;
    }
}

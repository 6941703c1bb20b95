/*
 * Checked exception that carries a description and an optional root cause. The cause is kept in
 * its own field rather than passed to Exception, so callers read it through getRootCause.
 */
package se.elnolia.cello.aueframework.common;

public class AueException extends Exception {

    private Throwable rootCause;

    public AueException(String desc) {
	super(desc);
	// Null marks that no underlying cause exists.
	rootCause = null;
    }

    public AueException(String desc, Throwable rootCause) {
	super(desc);
	this.rootCause = rootCause;
    }

    public Throwable getRootCause() {
	return rootCause;
    }
}

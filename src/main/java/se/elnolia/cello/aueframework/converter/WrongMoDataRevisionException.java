package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * An exception thrown when a MoData doesn't have the expected/planned revision.
 * 
 */
public class WrongMoDataRevisionException extends AueException {
	private MoDataWrapper mo;
	private int expectedRev;
	
	/**
	 * Constructs a WrongMoDataRevisionException instance.
	 * @param mo the MO with the wrong revision
	 * @param expectedRev the expected revision of the MO
	 */
	public WrongMoDataRevisionException (MoDataWrapper mo, int expectedRev) {
		// The message captures the revision when the exception is thrown.
		super("Wrong MoData revision for " + mo +
				", expected " + expectedRev +
				" but was " + mo.getRevision());
		this.mo = mo;
		this.expectedRev=expectedRev;
	}
	
	/**
	 * Returns the <code>MoDataWrapper</code> with the wrong revision
	 * @return the <code>MoDataWrapper</code> with the wrong revision
	 */
	public MoDataWrapper getMo() {
		return mo;
	}
	
	/**
	 * Returns the expected revision
	 * @return the expected revision
	 */
	public int getExpectedRevision() {
		return expectedRev;
	}
	
	/**
	 * Returns the actual revision
	 * @return the actual revision
	 */
	public int getActualRevision() {
		// Read live from the MO, so it can differ from the value in the message if the MO changes
		// later.
		return mo.getRevision();
	}
}

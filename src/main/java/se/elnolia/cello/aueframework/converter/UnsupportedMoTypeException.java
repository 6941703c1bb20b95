package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * An exception thrown when a MoData doesn't have the expected/planned MO type. 
 * 
 */
public class UnsupportedMoTypeException extends AueException {
	/**
	 * Keeps the MO type names separately from the message so handlers can read them without
	 * parsing.
	 */
	private String actualMoTypeName;
	private String expectedMoTypeName=null;
	
	//Start of the message text
	public static final String PREFIX="Wrong MO type for this action: ";
	
	/**
	 * Construct with some details. A simple message containing the actual 
	 * and expected MO types is built. 
	 * @param actual name of the actual MO type that raised this exception
	 * @param expected name of the expected MO type 
	 */
	public UnsupportedMoTypeException(String actual, String expected) {
		// Message example: actual "X", expected "Y" gives "Wrong MO type for this action: X,
		// expected Y".
		super(PREFIX + actual +
				", expected " + expected);
		init(actual, expected);
	}
	
	/**
	 * Construct with some details. A simple message containing the actual 
	 * MO type is built.
	 * @param actual name of the actual MO type that raised this exception
	 */
	public UnsupportedMoTypeException(String actual) {
		super(PREFIX + actual);
		// The one argument form leaves the expected type null, which getExpectedMoTypeName reports
		// as "none".
		init(actual,null);
	}
	
	private void init(String actual, String expected) {
		actualMoTypeName = actual;
		expectedMoTypeName = expected;
	}
	
	/**
	 * Get the name of the actual MO type that raised the exception
	 * @return name of the actual MO type that raised the exception
	 */
	public String getActualMoTypeName() {
		return actualMoTypeName;
	}
	
	/**
	 * Get the name of the expected MO type
	 * @return  name of the expected MO type, <code>null</code> if none
	 */
	public String getExpectedMoTypeName() {
		return expectedMoTypeName;
	}
}

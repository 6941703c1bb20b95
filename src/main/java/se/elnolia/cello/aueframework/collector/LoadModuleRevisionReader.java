/*
 * Finds the revision of one load module by reading the first Jvm MO's admClassPath as an array of
 * load module MOs and returning the rState of the first entry whose productNumber equals the
 * expected number. Attribute reads go through one helper that turns MoAccessException into
 * AueException. A search with no match also ends in an AueException.
 */
package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.RevisionReader;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Reads the revision of the LM with the expected product number
 * from the admClassPath of the Jvm MO.
 */
public class LoadModuleRevisionReader implements RevisionReader {

	/**
	 * Source of MOs, set once in the constructor, so the reader can work against any MoAccessor
	 * implementation.
	 */
	private MoAccessor accessor = null;

	private String expectedProductNumber = null;

	public static final String JVM = "Jvm";
	public static final String LOADMODULE = "LoadModule";
	public static final String ADM_CLASSPATH = "admClassPath";
	public static final String PRODUCT_NUMBER = "productNumber";
	public static final String PRODUCT_REVISION = "rState";

	public LoadModuleRevisionReader(MoAccessor accessor, String expectedProductNumber) {
		this.accessor = accessor;
		this.expectedProductNumber = expectedProductNumber;
	}
	
	/* Read LM revision from the Jvm admClassPath */
	public String readRevision(Coordinator t) throws AueException {

		MoIterator it = accessor.lookupType(JVM);
		// The first Jvm MO is used.
		
		ManagedObject jvm = it.nextMo();		
		
		// The cast assumes admClassPath holds ManagedObject references, one per load module.
		ManagedObject[] loadModules = (ManagedObject[]) getAttribute(jvm, ADM_CLASSPATH);

		for (int i = 0; i < loadModules.length; i++) {
			String pn = (String) getAttribute(loadModules[i], PRODUCT_NUMBER);
			// Entries are scanned in array order and the first productNumber match wins, so later
			// entries with the same number are ignored.
			if (pn.equals(expectedProductNumber) )
				return (String) getAttribute(loadModules[i], PRODUCT_REVISION);
		}
		

		throw new AueException("No LM with product number "+expectedProductNumber+" found in admClassPath." );
	}

	/* Get attribute value */
	private Object getAttribute(ManagedObject mo, String attribute) throws AueException {

		try {
			return mo.getAttribute(attribute, null);
		} catch (MoAccessException e) {
			// The message names the attribute and the MO's LDN, and the original exception is kept
			// as the cause.
			throw new AueException("Unable to read attribute '" + attribute
					+ "' from " + mo.getLocalDistinguishedName(), e);
		}
	}
}

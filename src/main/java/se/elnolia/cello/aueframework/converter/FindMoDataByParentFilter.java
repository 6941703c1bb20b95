package se.elnolia.cello.aueframework.converter;

/**
 * A MoData filter that is used in order to find instances of MOs of
 * a specific type under a specific parent.
 * 
 * 
 */
public class FindMoDataByParentFilter implements MoDataFilter
{
	private String[] moTypeNames;
	private String   parentLDN;
	
	/**
	 * Constructs a new filter that will return true for any
	 * MO data wrapper of the specified MO types that is a child of the MO that is
	 * identified by the provided LDN.
	 * 
	 * @param moTypeNames the name of the MO types to filter for.
	 * @param parentLDN the LDN of the MO whose children we are looking for.
	 */
	public FindMoDataByParentFilter(final String[] moTypeNames, final String parentLDN)
	{
		this.moTypeNames = moTypeNames;
		// The trailing comma makes only real descendants match: parent "A=1" becomes "A=1,", so
		// "A=1,B=2" matches but "A=1" itself does not.
		this.parentLDN = new StringBuffer().append(parentLDN).append(',').toString();
	}
	
	/**
	 * @see MoDataFilter
	 */
	public boolean accept(final MoDataWrapper moData)
	{
		for (int i=0; i < moTypeNames.length; i++) {
			if(moTypeNames[i].equals(moData.getMoTypeName())) {
				// Substring search, so the parent can appear anywhere in the child's LDN, which
				// also matches deeper descendants and not only direct children.
				return moData.getLocalDistinguishedName().indexOf(parentLDN) >= 0;
			}			
		}
		return false;			
	}
	
}

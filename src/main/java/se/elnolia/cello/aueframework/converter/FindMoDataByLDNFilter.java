package se.elnolia.cello.aueframework.converter;

/**
 * A MoData filter that is used in order to find the MO with
 * a specific LDN.
 * 
 * 
 */
public class FindMoDataByLDNFilter implements MoDataFilter
{
	private String ldn;
	
	/**
	 * Constructs a new filter that will return true for any
	 * MO data wrapper whose MO LDN corresponds to the specified LDN.
	 * 
	 * @param ldn the LDN to test for.
	 */
	public FindMoDataByLDNFilter(final String ldn)
	{
		this.ldn = ldn;
	}
	
	
	/**
	 * @see MoDataFilter
	 */
	public boolean accept(final MoDataWrapper moData)
	{
		// Exact, case-sensitive match; a null LDN given at construction makes this throw.
		return ldn.equals(moData.getLocalDistinguishedName());
	}
}

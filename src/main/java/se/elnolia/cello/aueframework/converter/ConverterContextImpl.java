package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueContextImpl;

/**
 * Context implementation that can be used by the ConverterFramework Classes.
 * 
 * 
 */
public class ConverterContextImpl extends AueContextImpl implements WriteableConverterContext
{
    /**
     * All three are set by setup code; the getters below return null if the matching setter has
     * not been called.
     */
    private CollectedDataSource collDataSource;
    private MoDataSource        moDataSource;
	private ReferenceUtilities  refUtils;

    /*
     * (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.WriteableConverterContext#setCollectedDataSource(se.elnolia.cello.aueframework.converter.CollectedDataSource)
     */
    public void setCollectedDataSource(CollectedDataSource collDataSource)
    {
        this.collDataSource = collDataSource;
    }


    public CollectedDataSource getCollectedDataSource()
    {
        return collDataSource;
    }
    
    
    /*
     * (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.WriteableConverterContext#setMoDataSource(se.elnolia.cello.aueframework.converter.MoDataSource)
     */
    public void setMoDataSource(MoDataSource moDataSource)
    {
        this.moDataSource = moDataSource;        
    }


    public MoDataSource getMoDataSource()
    {
        return moDataSource;
    }
    
	/**
	 * Returns a DataReader using which information can be read from	
	 * the CollectedDataSource of the node being converted.   		
	 * 
	 * @return a data reader.
	 */
	public DataReader getDataReader() {
		// Throws NullPointerException if no collected data source has been set.
		return collDataSource.getDataReader();
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.aueframework.converter.CoreConverterContext#getMoDataAccessor()
	 */
	public MoDataAccessor getMoDataAccessor()
	{
		// Throws NullPointerException if no MO data source has been set.
		return moDataSource.getMoDataAccessor();
	}

    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.WriteableConverterContext#setReferenceUtilities(se.elnolia.cello.aueframework.converter.ReferenceUtilities)
     */
    public void setReferenceUtilities(ReferenceUtilities refUtils)
    {
        this.refUtils = refUtils;
    }


    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.ConverterContext#getReferenceUtilities()
     */
    public ReferenceUtilities getReferenceUtilities()
    {
        return this.refUtils;
    }
}

package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueContext;

/**
 * The narrow context that data readers and data sources receive: AueContext plus MO data access.
 */
public interface CoreConverterContext extends AueContext
{

    /**
     * Get the MoDataAccessor through which information can be
     * read from and written to the MO data layer.
     * 
     * @return a MoDataAccessor.
     */
    public MoDataAccessor getMoDataAccessor();

}

/*
 * Adds, on top of the read-only converter context, a getter and a setter for the MO data source
 * and the collected data source, and a setter for the reference utilities.
 */
package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.WriteableAueContext;

/**
 * Represents a writeable variant of a {@link ConverterContext}.
 * 
 */
public interface WriteableConverterContext extends ConverterContext, WriteableAueContext {
	public MoDataSource getMoDataSource();
	public void setMoDataSource(MoDataSource moDataSource);
    public void setCollectedDataSource(CollectedDataSource collDataSource);
    public CollectedDataSource getCollectedDataSource();
	public void setReferenceUtilities(ReferenceUtilities refUtils);
}

package se.elnolia.cello.aueframework.converter;

import java.util.Vector;

/**
 * Interface used to initialize and access MO data. 
 */
public interface MoDataSource {

    /**
     * Initializes with MO data.
     */
    void init(Vector moDataVector);
    /**
     * Returns the interface for accessing MO data.
     */
    MoDataAccessor getMoDataAccessor();

}

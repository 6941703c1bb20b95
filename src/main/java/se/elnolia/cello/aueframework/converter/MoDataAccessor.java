package se.elnolia.cello.aueframework.converter;

import java.util.Collection;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Data access interface.
 */
public interface MoDataAccessor {

    /**
     * Finds all data that matches the filter.
     * @returns Collection containing all found MoData's in form of <b>MoDataWrapper</b>-objects.
     */
    Collection find(MoDataFilter filter) 
            throws AueException;
    /**
     * Finds the first MO that matches filter.
     * @returns The first MoData found as a <b>MoDataWrapper</b> or null if none found.
     */
    MoDataWrapper findFirst(MoDataFilter filter)
            throws AueException;
    /**
     * Retrieves all data of the MO type specified.
     * @returns All MoData's of the wanted type.
     */
    Collection getByType(String moTypeName);
    /**
     * Retrieves all data of the MO type specified that match the revision specified.
     * @returns All MoData's that match the wanted revision.
     */
    Collection getByRevision(String moTypeName, int revision);
    /** 
     * Deletes an instance of MO data.
     */
    void delete(MoDataWrapper target, Coordinator coordinator) 
            throws AueException;
    /** 
     * Creates/instantiates an instance of MO data.
     */

    MoDataWrapper create(String localDistinguishedName, Coordinator coordinator)
        throws AueException;
}

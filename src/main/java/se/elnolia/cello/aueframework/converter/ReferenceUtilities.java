package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Utility for handling references.
 */
public interface ReferenceUtilities {

    /**
     * Updates the sourceAttributeName references of every sourceMOType MO that
     * refer to oldRefDN to refer to newRefDN.
     */
    void updateReferences(String oldRefDN,
                          String newRefDN,
                          String sourceMOType,
                          String sourceAttributeName,
                          ConverterContext context,
                          Coordinator transaction)
        throws AueException;
    
    /**
     * Removes all references to removedRefDN from the sourceAttributeName attribute of every
     * sourceMOType MO.
     */
    void removeReferences(String removedRefDN, 
            String sourceMOType,
            String sourceAttributeName,
            ConverterContext context, Coordinator transaction)
            throws AueException;    


    /**
     * Changes the parent of an MO to another. The new parent's name is
     * specified with newParentLdn. The child MO is specified with moToChange.
     */
    MoDataWrapper changeParents(MoDataWrapper moToChange, String newParentLdn,
            ConverterContext context, Coordinator transaction)
            throws AueException;

    /**
     * Changes the ancestor of an MO to another. The new ancestors name is
     * specified with newAncestorLdn. The old ancestor to remove is specified 
     * with oldAncestorLdn. The child MO is specified with moToChange.
     */
    MoDataWrapper changeAncestors(MoDataWrapper moToChange,
            String oldAncestorLdn, String newAncestorLdn,
            ConverterContext context, Coordinator transaction)
            throws AueException;
}

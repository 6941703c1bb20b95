package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Utility for handling references.
 */
public interface ReferenceUtilities {

    /**
     * Updates all reference attributes that refer to the target(name, new) 
     * to refer to the new target(new).
     */
    void updateReferences(String moName,
                          String oldName,
                          String newName,
                          String namePreset,
                          ConverterContext context,
                          Coordinator transaction)
        throws AueException;
    
    /**
     * Removes all references to (ldn, referenceAttribute, referenceLdn)
     */
    void removeReferences(String ldn, 
            String referenceAttribute,
            String referenceLdn,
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

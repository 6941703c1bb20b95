// Stand-in for the node platform's MO framework: creates the MOs of one type and recovers them from stored MO data.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public interface MoFactory {

    ManagedObject createMo(ManagedObject parent, AttrList attrs, String namingValue,
            ManagedObject referenceMo, Coordinator tx)
            throws MoNameAlreadyTakenException, TransactionRequiredException;

    ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException;
}

// Stand-in for the node platform's MO framework: a live MO in the MO repository.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public interface ManagedObject {

    String getLocalDistinguishedName();

    String getNamingAttributeValue();

    Object getAttribute(String name, Coordinator tx) throws MoAccessException;

    void setAttribute(String name, Object value, Coordinator tx) throws MoAccessException;

    void delete(Coordinator tx) throws MoAccessException;

    boolean isRemoved();
}

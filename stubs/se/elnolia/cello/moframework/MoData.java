// Stand-in for the node platform's MO framework: the stored data of an MO. One built with
// instantiated=true is kept in the node's store until deleted, so that it outlives its MO and is
// handed to the MoDataConverters after an upgrade (MoDataConvMgr.convert).
package se.elnolia.cello.moframework;

import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;

public class MoData {

    public static final AccessType WRITE_ACCESS = new AccessType();

    /**
     * The node's store of MO data.
     */
    static final Vector<MoData> STORE = new Vector<MoData>();

    private final String ldn;
    private final String type;
    private final Vector<Attribute> attributes = new Vector<Attribute>();
    private int revision = 0;
    private boolean deleted = false;

    public static final class AccessType {
        private AccessType() {
        }
    }

    public MoData(String ldn, String type, boolean instantiated, Coordinator tx)
            throws TransactionRequiredException {
        requireActive(tx);
        this.ldn = ldn;
        this.type = type;
        if (instantiated) {
            STORE.add(this);
        }
    }

    public String getLocalDistinguishedName() {
        return ldn;
    }

    public String getMoTypeName() {
        return type;
    }

    /**
     * Null when the MO data has no attribute of that name.
     */
    public synchronized Attribute getAttribute(String name) {
        for (Attribute attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public synchronized Enumeration<Attribute> getAllPersistentAttributes() {
        return new Vector<Attribute>(attributes).elements();
    }

    public synchronized void registerPersistentAttr(Attribute attribute) {
        attributes.add(attribute);
    }

    public synchronized void deregisterAttribute(Attribute attribute) {
        attributes.remove(attribute);
    }

    public synchronized void deregisterAttribute(String name) {
        attributes.remove(getAttribute(name));
    }

    public void delete(Coordinator tx) throws TransactionRequiredException {
        requireActive(tx);
        STORE.remove(this);
        deleted = true;
    }

    /**
     * Enlists the MO data in the transaction; deleted MO data can no longer be written.
     */
    public void handleTransaction(Coordinator tx, AccessType access)
            throws TransactionRequiredException, NoPermissionException {
        requireActive(tx);
        if (deleted) {
            throw new NoPermissionException(ldn + " is deleted");
        }
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    static void requireActive(Coordinator tx) throws TransactionRequiredException {
        if (tx == null || tx.getStatus() != Status.ACTIVE) {
            throw new TransactionRequiredException("An active transaction is required, got "
                    + (tx == null ? "none" : tx.getStatus().toString()));
        }
    }
}

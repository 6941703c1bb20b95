/*
 * Wraps one MoData and passes each call to it, turning its TransactionRequiredException and
 * NoPermissionException into AueException. setMoData can swap the wrapped object, which lets
 * RealMoDataSource reuse one wrapper as a probe. The wrapper also records whether a delete
 * succeeded through it.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Enumeration;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * MoDataWrapper real implementation.
 */
public class RealMoDataWrapper implements MoDataWrapper {

    private MoData modata = null;

    /**
     * This flag belongs to the wrapper, not the MoData: another wrapper of the same MO still
     * reports false, and setMoData does not reset it.
     */
    private boolean isDeleted = false;
  
    
    /**
     * Leaves the MoData null, so setMoData must be called before any other method.
     */
    public RealMoDataWrapper() {
        super();
    }

    public RealMoDataWrapper(MoData modata) {
        this.modata = modata;
    }

    public void setMoData(MoData modata) {
        this.modata = modata;
    }

    public Attribute getAttribute(String name) {
        return modata.getAttribute(name);
    }

    public Enumeration getAllPersistentAttributes() {
	return modata.getAllPersistentAttributes();
    }

    public String getLocalDistinguishedName() {
        return modata.getLocalDistinguishedName();
    }

    public String getMoTypeName() {
        return modata.getMoTypeName();
    }

    public void registerPersistentAttr(Attribute attr) {
        modata.registerPersistentAttr(attr);
    }

    public void deregisterAttribute(Attribute attr) {
    	modata.deregisterAttribute(attr);
    }

    public void deregisterAttribute(String attrName) {
    	modata.deregisterAttribute(attrName);
    }

    public void delete(Coordinator coordinator) 
            throws AueException {
        try {
            modata.delete(coordinator);
        }
        catch(TransactionRequiredException trex) {
            throw new AueException("Unable to delete MO data. (" + getLocalDistinguishedName() + ")", 
                                   trex);
        }
        // Set only after the MoData delete returns normally; a thrown exception leaves it false.
        isDeleted = true;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    public void handleTransaction(Coordinator coord, MoData.AccessType access)
      throws AueException {
      // Both checked exceptions become AueException, but only the transaction case names the LDN
      // in its message.
      try {
        modata.handleTransaction(coord, access);
      }
      catch(TransactionRequiredException trex) {
        throw new AueException("Unable to handle transaction (" + getLocalDistinguishedName() + ")", trex);
      }
      catch(NoPermissionException npex) {
        throw new AueException("No permission for action", npex);		
      }
    }
    
    public int getRevision() {
        return modata.getRevision();
    }

    public void setRevision(int moDataRev) {
        modata.setRevision(moDataRev);
    }
    

}

package se.elnolia.cello.aueframework.converter;

import java.util.Enumeration;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.transaction.Coordinator;

/**
 * A wrapper for MoData.
 */
public interface MoDataWrapper {
	/**
     * Gets the attribute of the MO data wrapped.
	 */
	Attribute getAttribute(String name);
	/**
	 * Gets an enumeration of all persistent attributes of the MO data wrapped.
	 */
	Enumeration getAllPersistentAttributes();
	/**
	 * See MoData.getLocalDistinguishedName().
	 */
	String getLocalDistinguishedName();
	/**
	 * See MoData.getMoTypeName().
	 */
	String getMoTypeName();
	/**
	 * See MoData.registerPersistentAttr(Attribute)
	 */
	void registerPersistentAttr(Attribute attr);
    /** 
     * See MoData.deregisterAttribute(Attribute)
     */
    void deregisterAttribute(Attribute attr);
    /** 
     * See MoData.deregisterAttribute(String)
     */
    void deregisterAttribute(String attrName);
    /**
     * See MoData.delete(Coordinator)
     */
    void delete(Coordinator coordinator) throws AueException;
    /**
     * Tells if the wrapped MO data has been deleted through delete(Coordinator).
     */
    boolean isDeleted();
	/**
	 * See MoData.handleTransaction(Coordinator, AccessType)
	 */
	void handleTransaction(Coordinator coord, MoData.AccessType access) throws AueException;
    /**
     * See MoData.getRevision()
     */
    int getRevision();
    /**
     * See MoData.setRevision(int)
     */
    void setRevision(int moDataRev);
}

/*
 * Keeps MO data in memory and answers queries over it. The Vector given to init holds the MoData
 * objects, and a Hashtable caches, per type name, a list of wrappers built on the first request
 * for that type. create and delete update both the data Vector and the type cache so the two stay
 * in step. find and findFirst scan the data Vector directly through a reused probe wrapper.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Real implementation of the data store for MO data.
 */
public class RealMoDataSource implements MoDataSource, MoDataAccessor {

    private Vector data = null;
    /**
     * Maps a type name to a Vector of RealMoDataWrapper. Once an entry is built, only create and
     * delete update it, and it is never rebuilt.
     */
    private Hashtable cache = new Hashtable();

    public RealMoDataSource() {
        super();
    }

    public void init(Vector moDataVector) {
        this.data = moDataVector;
    }

    public MoDataAccessor getMoDataAccessor() {
        return this;
    }
    
    /**
     * Returns the live Vector, which reflects later creates and deletes.
     */
    public Vector getOriginalData() {
	return data;
    }
    
    public Collection find(MoDataFilter filter) throws AueException {
        Collection ret = new Vector();
        // One probe wrapper is pointed at each MoData in turn for the filter. Accepted MOs get a
        // new wrapper, because the probe changes on the next pass.
        RealMoDataWrapper moDataWrapper = new RealMoDataWrapper();
    	for(Iterator iter=data.iterator(); iter.hasNext();) {
            MoData moData = (MoData)iter.next();
            moDataWrapper.setMoData(moData);
            if (filter.accept(moDataWrapper)) {
                ret.add(new RealMoDataWrapper(moData));
            }
    	}
    	return ret;
    }
    
    public MoDataWrapper findFirst(MoDataFilter filter) 
        throws AueException {
        RealMoDataWrapper moDataWrapper = new RealMoDataWrapper();
        for(Iterator iter=data.iterator(); iter.hasNext();) {
            MoData moData = (MoData)iter.next();
            moDataWrapper.setMoData(moData);
            if (filter.accept(moDataWrapper)) {
                // The probe itself is returned, and it is a wrapper outside the type cache.
                return moDataWrapper;
            }
        }
        return null;
    }

    public Collection getByType(String moTypeName) {
    	// Returns a copy of the cached list, so callers can iterate it while MOs of this type are
    	// created or deleted.
    	return new Vector(getMoDataReference(moTypeName));
    }

    public Collection getByRevision(String moTypeName, int revision) {
        Vector revisioned = new Vector();
        Collection types = getMoDataReference(moTypeName);
        for(Iterator i = types.iterator(); i.hasNext();) {
            MoDataWrapper moDataWrapper = (MoDataWrapper)i.next();
            if (moDataWrapper.getRevision() == revision) {
                revisioned.add(moDataWrapper);
            }
        }
        return revisioned;
    }

	/**
	 * Builds the list for a type on first use by scanning the data Vector. Later calls return that
	 * same list, which create and delete change in place.
	 */
	private Collection getMoDataReference(String moTypeName) {
    	Collection col = (Collection) cache.get(moTypeName);
    	if (col == null) {
    		col = new Vector();
    		cache.put(moTypeName, col);
    		MoData modata = null;
    		for(Iterator iter=data.iterator(); iter.hasNext();) {
    			modata = (MoData) iter.next();
    			if (modata.getMoTypeName().equals(moTypeName)) {
                    col.add(new RealMoDataWrapper(modata));
    			}
    		}
    	}
    	return col;
    }

    public void delete(MoDataWrapper target, Coordinator coordinator)
            throws AueException {
        // The MO is removed from the cache and the data Vector before MoData.delete runs, so the
        // store drops it even if that call then throws.
        deleteMoDataHelper(target.getMoTypeName(), target.getLocalDistinguishedName());
        target.delete(coordinator);
    }
    
    public MoDataWrapper create(String localDistinguishedName, Coordinator coordinator)
            throws AueException {
        // An LDN without '=' has no type, and no MO data is created for it.
        String moTypeName = LdnUtilities.getTypeFromLdn(localDistinguishedName);
        if (moTypeName == null) {
            throw new AueException("Unable to instantiate MoData \'" +
                                   localDistinguishedName + "\' without a type");
        }
        MoDataWrapper wrapper = null;
        try {
            // The MO data is created with the 'instantiated' flag set.
            MoData moData = new MoData(localDistinguishedName,
                                       moTypeName, true,
                                       coordinator);
            wrapper = new RealMoDataWrapper(moData);
            // The cache must be updated before the data Vector. If the type's list is not built
            // yet, it is built from data that lacks the new MO, and the wrapper is added once.
            // Adding to data first would list it twice.
            getMoDataReference(moTypeName).add(wrapper);
            data.add(moData);
        }
        catch(TransactionRequiredException trex) {
            throw new AueException("Unable to instantiate MoData \'" +
                                   localDistinguishedName + "\'", trex);
        }
        return wrapper;
    }


    private void deleteMoDataHelper(String moTypeName, String localDistinguishedName) {
        Iterator iter = getMoDataReference(moTypeName).iterator();
        while(iter.hasNext()) {
            MoDataWrapper moDataWr = (MoDataWrapper)iter.next();
            // Matching is by LDN, so any wrapper of the MO works, including those returned by find
            // or findFirst.
            if (moDataWr.getLocalDistinguishedName().equals(localDistinguishedName)) {
                iter.remove();
                deleteOriginalMoData(localDistinguishedName);
                return;
            }
        }
        // When the MO is not in the cache, the error is only logged and the data Vector is left
        // unchanged.
        MessageLog.traceError(getClass(),
                              "Couldn\'t delete MO data \'" + localDistinguishedName + "\' - "+  
                              "Not found in cache.");
    }

    private void deleteOriginalMoData(String localDistinguishedName) {
        Iterator iter = data.iterator();
        while(iter.hasNext()) {
            MoData md = (MoData)iter.next();
            if (md.getLocalDistinguishedName().equals(localDistinguishedName)) {
                iter.remove();
                return;
            }
        }
        MessageLog.traceError(getClass(), 
                              "Couldn\'t delete MO data \'" + localDistinguishedName + "\' - "+
                              "Not found in data vector.");
    }

}

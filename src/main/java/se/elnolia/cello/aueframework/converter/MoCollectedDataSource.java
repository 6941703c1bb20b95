/*
 * Serves collected data from a DataCollector MO chosen by identity: getData returns one named
 * attribute of it, and delete removes it. Each call has findMo scan the accessor's DataCollector
 * MOs afresh. The class returns itself as its own DataReader.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.DataCollectorMoConstants;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.transaction.Coordinator;

public class MoCollectedDataSource implements DataReader, CollectedDataSource,DataCollectorMoConstants {

    private String identity = null;

    public MoCollectedDataSource(String identity) {
        super();
        this.identity = identity;
    }

    public Attribute getData(String name, CoreConverterContext context, Coordinator coordinator) throws AueException {
        MoDataWrapper dataCollectorWrapper = findMo(context);
        // A missing MO and a missing attribute raise different exceptions, so callers can tell an
        // absent collection from an absent value.
        if (dataCollectorWrapper == null) {
            throw new AueException("MO DataCollector=" + identity + 
                                        " doesn't exist. Maybe data collection was unsuccessful.");
        }
        Attribute attr = dataCollectorWrapper.getAttribute(name);
        if (attr == null) {
            throw new CollectedDataNotFoundException(name);
        }
        return attr;
    }

    public void delete(CoreConverterContext context, Coordinator coordinator) throws AueException {
        MoDataWrapper dataCollectorWrapper = findMo(context);
        // Deleting when no matching MO exists does nothing and raises no error.
        if (dataCollectorWrapper != null) {
            context.getMoDataAccessor().delete(dataCollectorWrapper, coordinator);
        }
    }

    public DataReader getDataReader() {            
        return this;
    }

    private MoDataWrapper findMo(CoreConverterContext context) {
        Collection moList = context.getMoDataAccessor().getByType("DataCollector");
        Iterator it = moList.iterator();
        while (it.hasNext()) {
            MoDataWrapper moW = (MoDataWrapper)it.next();
            if (matchesIdentity(moW)) {
                return moW;
            }
        }
        return null;
    }
    
    private boolean matchesIdentity(MoDataWrapper moW) {
        // Matches on the LDN suffix, so identity "7" matches "DataCollector=7" but not
        // "DataCollector=17". The first match in accessor order is returned.
        return moW.getLocalDistinguishedName()
            .endsWith(new StringBuffer().append("=").append(identity).toString());
    }

}

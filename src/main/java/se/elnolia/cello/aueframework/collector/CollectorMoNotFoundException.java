package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Used whenever an expected collector MO instance was not found.
 */
public class CollectorMoNotFoundException extends AueException {
    /**
     * Kept so callers can read which identity was missing without parsing the message.
     */
    private String identity;
    
    public CollectorMoNotFoundException(String identity) {
        super(new StringBuffer()
                .append("Collector MO with identity '")
                .append(identity)
                .append("' ")
                .append("does not exist! This is probably a fault in ")
                .append("the collector mopplet.")
                .toString());
        this.identity = identity;
    }
    
    /**
     * The identity of the collector MO instance that was asked for, but not
     * found.
     * 
     * @return The identity of the MO
     */
    public String getIdentity() {
        return identity;
    }
}

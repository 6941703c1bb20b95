package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * Used by MoDataAccessor.find/findFirst().
 */
public interface MoDataFilter {
    /**
     * Says if MO data is to be accepted. 
     * In another word, if a certain MO data matches this filter.
     */
    boolean accept(MoDataWrapper target) throws AueException;
}

/*
 * Adapts the strict approximator from the common package to the converter's RevisionApproximator
 * interface by delegating to it; the converter context is not passed on.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;

public class StrictRevisionApproximator implements RevisionApproximator {
    /**
     * A single delegate is created per adapter and reused for every call.
     */
    private se.elnolia.cello.aueframework.common.StrictRevisionApproximator approx;
    
    public StrictRevisionApproximator(){
        approx = new se.elnolia.cello.aueframework.common.StrictRevisionApproximator();
    }
    
    /**
     * {@inheritDoc}
     */
    public String getApproximation(String obsoleteRev, Collection revs,
            ConverterContext ctx) {
        return approx.getApproximation(obsoleteRev, revs);
    }
    
}

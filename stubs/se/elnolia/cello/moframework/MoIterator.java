// Stand-in for the node platform's MO framework: iterates over MOs.
package se.elnolia.cello.moframework;

import java.util.Collection;
import java.util.Iterator;

public class MoIterator {

    private final Iterator<ManagedObject> mos;

    MoIterator(Collection<ManagedObject> mos) {
        this.mos = mos.iterator();
    }

    public boolean hasMoreElements() {
        return mos.hasNext();
    }

    public ManagedObject nextMo() {
        return mos.next();
    }
}

// Stand-in for the node platform's MO framework: an attribute holding a long.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class LongAttribute extends Attribute {

    private final long value;

    public LongAttribute(String name, boolean avcNotifier, long value) {
        super(name, avcNotifier);
        this.value = value;
    }

    public long getValue(Coordinator tx) {
        return value;
    }
}

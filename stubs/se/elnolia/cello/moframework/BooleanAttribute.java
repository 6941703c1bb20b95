// Stand-in for the node platform's MO framework: an attribute holding a boolean.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class BooleanAttribute extends Attribute {

    private final boolean value;

    public BooleanAttribute(String name, boolean avcNotifier, boolean value) {
        super(name, avcNotifier);
        this.value = value;
    }

    public boolean getValue(Coordinator tx) {
        return value;
    }
}

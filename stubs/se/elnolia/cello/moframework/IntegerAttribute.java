// Stand-in for the node platform's MO framework: an attribute holding an int.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class IntegerAttribute extends Attribute {

    private final int value;

    public IntegerAttribute(String name, boolean avcNotifier, int value) {
        super(name, avcNotifier);
        this.value = value;
    }

    public int getValue(Coordinator tx) {
        return value;
    }
}

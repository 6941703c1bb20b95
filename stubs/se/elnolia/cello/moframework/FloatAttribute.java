// Stand-in for the node platform's MO framework: an attribute holding a float.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class FloatAttribute extends Attribute {

    private final float value;

    public FloatAttribute(String name, boolean avcNotifier, float value) {
        super(name, avcNotifier);
        this.value = value;
    }

    public float getValue(Coordinator tx) {
        return value;
    }
}

// Stand-in for the node platform's MO framework: an attribute holding a String.
package se.elnolia.cello.moframework;

public class StringAttribute extends Attribute {

    private final String value;

    public StringAttribute(String name, boolean avcNotifier, String value) {
        super(name, avcNotifier);
        this.value = value;
    }

    /**
     * Takes any transaction object, or none.
     */
    public String getValue(Object tx) {
        return value;
    }
}

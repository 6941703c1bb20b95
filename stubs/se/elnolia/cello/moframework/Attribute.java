// Stand-in for the node platform's MO framework: a named MO attribute.
package se.elnolia.cello.moframework;

public abstract class Attribute {

    private final String name;
    private final boolean avcNotifier;

    protected Attribute(String name, boolean avcNotifier) {
        this.name = name;
        this.avcNotifier = avcNotifier;
    }

    public String getName() {
        return name;
    }

    public boolean isAVCNotifier() {
        return avcNotifier;
    }
}

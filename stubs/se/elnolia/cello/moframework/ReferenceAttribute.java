// Stand-in for the node platform's MO framework: an attribute referring to another MO by its LDN.
package se.elnolia.cello.moframework;

public class ReferenceAttribute extends Attribute {

    private final String ldn;

    public ReferenceAttribute(String name, String ldn, boolean avcNotifier) {
        super(name, avcNotifier);
        this.ldn = ldn;
    }

    /**
     * A reference attribute that refers to nothing.
     */
    public ReferenceAttribute(String name, boolean avcNotifier) {
        this(name, null, avcNotifier);
    }

    public String getReferenceAsLDN() {
        return ldn;
    }
}

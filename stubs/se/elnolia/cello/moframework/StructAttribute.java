// Stand-in for the node platform's MO framework: an attribute made of named members.
package se.elnolia.cello.moframework;

import java.util.Enumeration;
import java.util.Vector;

public class StructAttribute extends Attribute {

    private final Vector<Attribute> members = new Vector<Attribute>();

    public StructAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier);
    }

    public Enumeration<Attribute> elements() {
        return members.elements();
    }

    public void addElement(Attribute member) {
        members.add(member);
    }
}

// Stand-in for the node platform's MO framework: an attribute holding an ordered sequence of attributes.
package se.elnolia.cello.moframework;

import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;

public class SequenceAttribute<T extends Attribute> extends Attribute {

    private Vector<T> elements = new Vector<T>();

    public SequenceAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier);
    }

    /**
     * A copy of the elements: changing the array does not change the sequence until setValue.
     */
    @SuppressWarnings("unchecked")
    public T[] getValue(Coordinator tx) {
        return (T[]) elements.toArray(new Attribute[elements.size()]);
    }

    public void setValue(T[] values) {
        elements = new Vector<T>();
        for (int i = 0; i < values.length; i++) {
            elements.add(values[i]);
        }
    }

    public void addElement(T element) {
        elements.add(element);
    }

    public void removeElement(T element) {
        elements.remove(element);
    }

    public Enumeration<T> elements() {
        return elements.elements();
    }
}

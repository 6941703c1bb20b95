package se.elnolia.cello.aueframework.collector;

import java.util.Vector;

import se.elnolia.cello.moframework.AttrList;

/**
 * Dummy AttrList implementation for convenience.
 */
public class AttrListImpl implements AttrList {
    /**
     * Names and values are parallel vectors; every add and remove touches both so indexes stay
     * aligned.
     */
    private Vector attrNames;
    private Vector attrValues;
    private final int DEFAULT_INITIAL_CAPACITY = 16;
    
    /**
     * Creates an attribute list with default initial capacity of 16.
     */
    public AttrListImpl() {
        attrNames = new Vector(DEFAULT_INITIAL_CAPACITY);
        attrValues = new Vector(DEFAULT_INITIAL_CAPACITY);
    }
    
    /**
     * Creates an attribute list with given initial capacity.
     * 
     * @param initCapacity
     *            The initial capacity of the attribute list
     */
    public AttrListImpl(int initCapacity) {
        attrNames = new Vector(initCapacity);
        attrValues = new Vector(initCapacity);
    }
    
    /**
     * Gets the number of attributes in the AttrList.
     * 
     * @return The number of attributes
     */
    public int size() {
        return attrNames.size();
    }
    
    /**
     * Adds an attribute to the AttrList.
     * 
     * @param name
     *            The name of the attribute
     * @param value
     *            The value of the attribute
     */
    public void addElement(String name, Object value) {
        attrNames.addElement(name);
        attrValues.addElement(value);
    }
    
    /**
     * Gets the name of the attribute at specified index.
     * 
     * @param index
     *            The index of the attribute
     * @return The name of the attribute
     */
    public String getName(int index) {
        return (String) attrNames.elementAt(index);
    }
    
    /**
     * Gets the value of the attribute at specified index.
     * 
     * @param index
     *            The index of the attribute
     * @return The value of the attribute
     */
    public Object getValue(int index) {
        return attrValues.elementAt(index);
    }
    
    /**
     * Removes the element at given index.
     * 
     * @param index
     *            The index of the element to be removed
     */
    public void removeElementAt(int index) {
        attrNames.removeElementAt(index);
        attrValues.removeElementAt(index);
    }
    
    /**
     * Finds the index of an attribute, ignoring case.
     * 
     * @param attrName
     *            The name of the attribute
     * @return The index of the attribute. -1 is returned if the attribute is
     *         not found.
     */
    public int indexOf(String attrName) {
        // Linear scan; returns the first match, so duplicate names hide the later entries.
        for (int i = 0; i < size(); i++)
            if (getName(i).equalsIgnoreCase(attrName))
                return i;
        
        return -1;
    }
    
    /**
     * Determines whether the attribute list contains the list of attributes in
     * the parameter list.
     * 
     * @param attributeList
     *            The list of attributes to test for
     * @return true if the attribute list contains all attributes in
     *         attributeList, otherwise false
     */
    public boolean contains(String[] attributeList) {
        // An empty array gives true.
        for (int i = 0; i < attributeList.length; i++)
            if (indexOf(attributeList[i]) == -1)
                return false;
        
        return true;
    }
}

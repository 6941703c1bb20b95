/*
 * Supplies an integer attribute for the add-if-absent step in AddAttributeAction, built from the
 * stored name, notification flag and initial value.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.IntegerAttribute;

public class AddIntegerAttrAction extends AddAttributeAction {
	
    private String name = null;
    private boolean isAVCNotifier = false;
    private int initialValue = 0;

    public AddIntegerAttrAction(String name, boolean isAVCNotifier, int initialValue) {
        this.name = name;
        this.isAVCNotifier = isAVCNotifier;
        this.initialValue = initialValue;
    }
	
    /**
     * Without an initial value the attribute starts at 0, the same as the field default.
     */
    public AddIntegerAttrAction(String name, boolean isAVCNotifier) {
        this(name, isAVCNotifier, 0);
    }
	
    public Attribute createAttribute() {
        return new IntegerAttribute(name, isAVCNotifier, initialValue);
    }
}

/*
 * Supplies a boolean attribute for the add-if-absent step in AddAttributeAction, built from the
 * stored name, notification flag and initial value.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;

public class AddBooleanAttrAction extends AddAttributeAction {
	
    private String name = null;
    private boolean isAVCNotifier = false;
    private boolean initialValue = false;

    public AddBooleanAttrAction(String name, boolean isAVCNotifier, boolean initialValue) {
        this.name = name;
        this.isAVCNotifier = isAVCNotifier;
        this.initialValue = initialValue;
    }
	
    /**
     * Builds a fresh attribute on each call, even one that perform then drops because the name
     * already exists.
     */
    public Attribute createAttribute() {
        return new BooleanAttribute(name, isAVCNotifier, initialValue);
    }
}

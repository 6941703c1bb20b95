/*
 * Supplies a string attribute for the add-if-absent step in AddAttributeAction, built from the
 * stored name, notification flag and initial value.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.StringAttribute;

public class AddStringAttrAction extends AddAttributeAction {
	
    private String name = null;
    private boolean isAVCNotifier = false;
    private String initialValue = null;

    public AddStringAttrAction(String name, boolean isAVCNotifier,
            String initialValue) {
        this.name = name;
        this.isAVCNotifier = isAVCNotifier;
        this.initialValue = initialValue;
    }
	
    /**
     * Without an initial value, null is passed as the attribute's value.
     */
    public AddStringAttrAction(String name, boolean isAVCNotifier) {
        this(name, isAVCNotifier, null);
    }
	
    public Attribute createAttribute() {
        return new StringAttribute(name, isAVCNotifier, initialValue);
    }
}

/*
 * Supplies a long attribute for the add-if-absent step in AddAttributeAction, built from the
 * stored name, notification flag and initial value.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.LongAttribute;

public class AddLongAttrAction extends AddAttributeAction {
	
    private String name = null;
    private boolean isAVCNotifier = false;
    private long initialValue = 0L;

    public AddLongAttrAction(String name, boolean isAVCNotifier, long initialValue) {
        this.name = name;
        this.isAVCNotifier = isAVCNotifier;
        this.initialValue = initialValue;
    }
	
    /**
     * Without an initial value the attribute starts at 0L, the same as the field default.
     */
    public AddLongAttrAction(String name, boolean isAVCNotifier) {
        this(name, isAVCNotifier, 0L);
    }
	
    public Attribute createAttribute() {
        return new LongAttribute(name, isAVCNotifier, initialValue);
    }
}

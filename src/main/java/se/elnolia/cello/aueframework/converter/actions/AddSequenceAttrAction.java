/*
 * Supplies a sequence attribute for the add-if-absent step in AddAttributeAction, built from the
 * stored name and notification flag.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.SequenceAttribute;

public class AddSequenceAttrAction extends AddAttributeAction {

	private String attributeName = null;	
	private boolean isAVCNotifier = false;
	
	public AddSequenceAttrAction(String attributeName, boolean isAVCNotifier) {
		this.attributeName = attributeName;
		this.isAVCNotifier = isAVCNotifier;
	}
	
	/**
	 * No elements are added to the sequence here.
	 */
	public Attribute createAttribute() {
		return new SequenceAttribute(this.attributeName, this.isAVCNotifier);
	}
}

/*
 * Supplies a reference attribute for the add-if-absent step in AddAttributeAction, built from the
 * stored name, LDN and notification flag.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ReferenceAttribute;

public class AddReferenceAttrAction extends AddAttributeAction {

	private String attributeName = null; 
	private String ldn = null;
	private boolean isAVCNotifier = false;
	
	/**
	 * Passes null as the LDN argument.
	 */
	public AddReferenceAttrAction(String attributeName, boolean isAVCNotifier) {
		this(attributeName, null, isAVCNotifier);
	}
	
	public AddReferenceAttrAction(String attributeName, String ldn, boolean isAVCNotifier) {
		this.attributeName = attributeName;
		this.ldn = ldn;
		this.isAVCNotifier = isAVCNotifier;
	}
	
	public Attribute createAttribute() {
		// The argument order differs from the other attribute types here: the LDN comes before the
		// notification flag.
		return new ReferenceAttribute(this.attributeName, this.ldn, this.isAVCNotifier);
	}
}

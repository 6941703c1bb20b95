/*
 * Removes the named attribute from an MO's data when it is present and does nothing when it is
 * not.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.transaction.Coordinator;

public class RemoveAttributeAction implements MoDataAction {

	private String attributeName = null;
	
	public RemoveAttributeAction(String attribute) {
		this.attributeName = attribute;
	}
	public void perform(MoDataWrapper wrapper,
			ConverterContext converterContext, Coordinator coordinator) {
		// The lookup first makes a missing attribute a no-op, so the action can run on data that
		// already lacks it.
		if (wrapper.getAttribute(this.attributeName) != null){
			wrapper.deregisterAttribute(this.attributeName);
		}
	}

}

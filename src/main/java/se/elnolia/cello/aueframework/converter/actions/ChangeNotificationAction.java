package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Converter action for changing the notification state of 
 * an attribute.
 */
public class ChangeNotificationAction implements MoDataAction {

	/**
	 * Name of the attribute to change; it must exist on the MO when perform runs.
	 */
	private String attrName = null;
	private boolean notification = false;
	
	/**
	 * Creates a new instance.
	 * 
	 * @param attrName the name of the attribute to be changed.
	 * @param notification the new notification state.
	 */
	public ChangeNotificationAction(String attrName, boolean notification) {
		this.attrName = attrName;
		this.notification = notification;
		
	}
	
	
	/**
	 * Changes the notification state of an attribute.
	 * 
	 * @see se.elnolia.cello.aueframework.converter.MoDataAction#perform(
	 * 		se.elnolia.cello.aueframework.converter.MoDataWrapper,
	 * 		se.elnolia.cello.aueframework.converter.ConverterContext,
	 * 		se.elnolia.cello.transaction.Coordinator)
	 */
	public void perform(MoDataWrapper wrapper, 
		ConverterContext context, Coordinator coordinator) throws AueException {
		
		// Unlike the add actions, a missing attribute is an error here, not a no-op.
		Attribute toBeChanged = wrapper.getAttribute(this.attrName);
		
		if (toBeChanged == null) {
			throw new AueException("Attribute " + wrapper.getMoTypeName() + 
				"." + this.attrName + " does not exist.");
		}
		
		// The replacement is built before the old attribute is deregistered, so an unsupported
		// type throws while the MO is still unchanged.
		Attribute afterChange = AttributeHelper.changeNotification(toBeChanged, this.notification);
		wrapper.deregisterAttribute(toBeChanged);
		wrapper.registerPersistentAttr(afterChange);
	}
}

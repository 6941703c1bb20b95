package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Converts a reference attribute to a sequence attribute. 
 */
public class ConvertRefToSeqAttrAction implements MoDataAction {

	/**
	 * Must name a reference or sequence attribute on the MO; any other type makes perform throw.
	 */
	private String attributeName;
	private boolean notification;
	
	/**
	 * Creates a new instance.
	 * 
	 * @param attribute the reference attribute.
	 */
	public ConvertRefToSeqAttrAction(String attribute, boolean notification) {
		this.attributeName = attribute;
		this.notification = notification;
	}
	
	
	/**
	 * Converts the reference attribute to a sequence attribute. If the reference
	 * attribute contains a reference, the sequence contains the same value,
	 * otherwise the sequence is empty. If the attribute already is a sequence
	 * attribute, nothing is done.
	 * 
	 * @see se.elnolia.cello.aueframework.converter.MoDataAction#perform(
	 * se.elnolia.cello.aueframework.converter.MoDataWrapper, 
	 * se.elnolia.cello.aueframework.converter.ConverterContext, 
	 * se.elnolia.cello.transaction.Coordinator)
	 */
	public void perform(MoDataWrapper wrapper, ConverterContext context,
			Coordinator coordinator) throws AueException {

		Attribute oldAttribute = wrapper.getAttribute(this.attributeName);
		if (oldAttribute == null) {
			throw new AueException("Attribute " + this.attributeName + " does not exist in " + wrapper.getMoTypeName());
		}
		
		// Exact class comparison: subclasses of SequenceAttribute or ReferenceAttribute do not
		// match either branch and fall through to the exception.
		if (oldAttribute.getClass().equals(SequenceAttribute.class)) {
			// The attribute is the new type. Nothing to do.
			return;
		}
		else if (oldAttribute.getClass().equals(ReferenceAttribute.class)) {
			SequenceAttribute newAttribute = new SequenceAttribute(this.attributeName, this.notification);
			
			String ldn = ((ReferenceAttribute) oldAttribute).getReferenceAsLDN();
			// A reference with no target gives an empty sequence; otherwise the sequence holds one
			// element. The element is given an empty name and no notification, since only the
			// containing attribute is named.
			if (ldn != null) {
				newAttribute.addElement(new ReferenceAttribute("", ldn, false));
			}
			// The old attribute is removed by name before the sequence of the same name is
			// registered.
			wrapper.deregisterAttribute(this.attributeName);
			wrapper.registerPersistentAttr(newAttribute);
		}
		else {
			throw new AueException(this.attributeName + " is a " + oldAttribute.getClass().getName());
		}
	}
}

package se.elnolia.cello.aueframework.converter.actions;

import java.util.Enumeration;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;

/**
 * 
 * Helper class providing methods to handle attributes.
 */
public class AttributeHelper {

	/**
	 * Renames the attribute.
	 * 
	 * @param attribute the attribute
	 * @param newName the new name
	 * @return the resulting attribute
	 * @throws AueException in case of unsupported attribute type.
	 */
	public static Attribute renameAttribute(Attribute attribute, String newName) throws AueException {
		return modify(attribute, newName, attribute.isAVCNotifier());
	}
	
	/**
	 * Changes the notification status of the attribute
	 * 
	 * @param attribute the attribute
	 * @param notification the new notification status
	 * @return the resulting attribute
	 * @throws AueException in case of unsupported attribute type.
	 */
	public static Attribute changeNotification(Attribute attribute, boolean notification) throws AueException {
		return modify(attribute, attribute.getName(), notification);
	}
	
	/**
	 * Modifies the name and notification state of the an attribute. 
	 * 
	 * Throws AueException for unsupported attribute types.
	 * @param attribute the original attribute.
	 * @param newName the new name.
	 * @param notification the new notification state.
	 * @return the resulting attribute.
	 */
	public static Attribute modify(Attribute attribute, String newName, boolean notification) throws AueException {
		
        // Each supported type is rebuilt as a new instance carrying the old value; the original
        // attribute is not changed. Values are read with a null coordinator.
        if (attribute instanceof StringAttribute) {
            String oldValue = ((StringAttribute) attribute).getValue(null);
            return new StringAttribute(newName, notification, oldValue);
        }
        else if (attribute instanceof IntegerAttribute) {
            int oldValue = ((IntegerAttribute) attribute).getValue(null);
            return new IntegerAttribute(newName, notification, oldValue);
        }
        else if (attribute instanceof ReferenceAttribute) {
            // Note the different argument order of the reference constructor: name, LDN, then
            // notification flag.
            String oldValue = ((ReferenceAttribute) attribute).getReferenceAsLDN();
            return new ReferenceAttribute(newName, oldValue, notification);
        }
        else if (attribute instanceof BooleanAttribute) {
            boolean oldValue = ((BooleanAttribute) attribute).getValue(null);
            return new BooleanAttribute(newName, notification, oldValue);
        }
        else if (attribute instanceof FloatAttribute) {
            float oldValue = ((FloatAttribute) attribute).getValue(null);
            return new FloatAttribute(newName, notification, oldValue);
        }
        else if (attribute instanceof SequenceAttribute) {
            // The old element array is handed to the new sequence as is, so both attributes may
            // share the same element objects.
            Attribute[] values = ((SequenceAttribute) attribute).getValue(null);
            SequenceAttribute result = new SequenceAttribute(newName, notification);
            result.setValue(values);
            return result;
        }
        else if (attribute instanceof LongAttribute) {
            long oldValue = ((LongAttribute) attribute).getValue(null);
            return new LongAttribute(newName, notification, oldValue);
        }
        else if (attribute instanceof StructAttribute) {
            StructAttribute oldValue = (StructAttribute) attribute;
            Enumeration e = oldValue.elements();
            StructAttribute theValue = new StructAttribute(newName, notification);
            while (e.hasMoreElements()) {
                Attribute subAttribute = (Attribute) e.nextElement();
                theValue.addElement(subAttribute);
            }
            return theValue;
        }
        else {
            throw new AueException("Unsupported attribute type: "
                    + attribute.getClass().getName());
        }
	}
}

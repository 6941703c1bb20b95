package se.elnolia.cello.aueframework.converter.actions;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Converter action for removing references to an MO. The single mo
 * and sequence attributes that may contain references to a given MO 
 * are searched and removed.
 *
 */
public class RemoveReferencesAction implements MoDataAction {
	
	private String referringMoTypeName;
	private String referringAttrName;
	
	/**
	 * Creates a new instance.
	 * 
	 * @param referringMoName the name of the MO type which may refer to the MO
	 * @param referringAttrName the name of the attribute which may contain the reference to the MO.
	 */
	public RemoveReferencesAction(String referringMoName, String referringAttrName) {
		this.referringMoTypeName = referringMoName;
		this.referringAttrName = referringAttrName;
	}
	
	/**
	 * Removes all references to the MO from the MO type passed via the
	 * constructor.
	 */
	public void perform(MoDataWrapper wrapper, ConverterContext context,
			Coordinator coordinator) throws AueException {
		
		// The LDN of the MO being converted is the reference value to look for in the referring
		// MOs.
		String ldn = wrapper.getLocalDistinguishedName();
		
		Collection referringMos = (Collection) context.getMoDataAccessor().getByType(this.referringMoTypeName);
		for (Iterator i = referringMos.iterator(); i.hasNext(); ) {
			MoDataWrapper referringMoWrapper = (MoDataWrapper) i.next();
			
			Attribute attr = referringMoWrapper.getAttribute(this.referringAttrName);
			// getAttribute may return null if a referring MO lacks the attribute, which would
			// throw a NullPointerException here. Only exact ReferenceAttribute or
			// SequenceAttribute classes are handled.
			if (attr.getClass().equals(ReferenceAttribute.class)) {	
				this.removeFromReference(
					referringMoWrapper, 
					(ReferenceAttribute) attr, ldn, coordinator);
			}
			else if (attr.getClass().equals(SequenceAttribute.class)) {
				this.removeFromSequence(referringMoWrapper, (SequenceAttribute) attr, ldn, coordinator);
			}
			else {
				throw new AueException(this.referringMoTypeName + "." +
						this.referringAttrName + " is a " + 
						attr.getClass().getName());
			}
		}
	}
	
	void removeFromReference(MoDataWrapper wrapper, ReferenceAttribute attr,
			String ldn, Coordinator coordinator) throws AueException {
		
		// Comparing from the known non-null ldn means an unset reference simply never matches.
		if (ldn.equals(attr.getReferenceAsLDN())) {
			// The replacement keeps the attribute name and notification flag but carries no
			// reference. The change is committed through the coordinator right away.
			ReferenceAttribute newValue = 
				new ReferenceAttribute(this.referringAttrName, attr.isAVCNotifier());
			wrapper.deregisterAttribute(attr);
			wrapper.registerPersistentAttr(newValue);
			wrapper.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		}	
	}
	
	void removeFromSequence(MoDataWrapper wrapper,
			SequenceAttribute sequence, String moLdnToRemove,
			Coordinator coordinator) throws AueException {

		// Every element is cast to ReferenceAttribute, so any other element type throws
		// ClassCastException.
		for (Enumeration e = sequence.elements(); e.hasMoreElements();) {
			ReferenceAttribute ref = (ReferenceAttribute) e.nextElement();
			String ldn = ref.getReferenceAsLDN();
			// ldn here comes from an element and can be null for an unset reference, which would
			// throw.
			if (ldn.equals(moLdnToRemove)) {
				sequence.removeElement(ref);
				wrapper.handleTransaction(coordinator, MoData.WRITE_ACCESS);
				// Only the first matching element is removed; the loop stops because the sequence
				// was just modified during enumeration.
				break;
			}
		}
	}
}

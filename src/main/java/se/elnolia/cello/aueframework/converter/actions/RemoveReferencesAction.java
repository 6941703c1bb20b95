package se.elnolia.cello.aueframework.converter.actions;

import java.util.Collection;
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
		
		Collection referringMos = context.getMoDataAccessor().getByType(this.referringMoTypeName);
		for (Iterator i = referringMos.iterator(); i.hasNext(); ) {
			MoDataWrapper referringMoWrapper = (MoDataWrapper) i.next();
			
			Attribute attr = referringMoWrapper.getAttribute(this.referringAttrName);
			// A referring MO that lacks the attribute holds no reference and is skipped. Only exact
			// ReferenceAttribute or SequenceAttribute classes are handled.
			if (attr == null) {
				continue;
			}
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
		// ClassCastException. getValue returns a copy of the elements, so every matching element can
		// be removed from the sequence inside the loop.
		Attribute[] elements = sequence.getValue(coordinator);
		for (int i = 0; i < elements.length; i++) {
			ReferenceAttribute ref = (ReferenceAttribute) elements[i];
			String ldn = ref.getReferenceAsLDN();
			// Comparing from the known non-null LDN means an unset element simply never matches.
			if (moLdnToRemove.equals(ldn)) {
				sequence.removeElement(ref);
				wrapper.handleTransaction(coordinator, MoData.WRITE_ACCESS);
			}
		}
	}
}

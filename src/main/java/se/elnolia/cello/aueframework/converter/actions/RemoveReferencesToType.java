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
 * A converter action for removing references to a certain mo type
 * from an attribute. The attribute can be a sequence attribute or a 
 * single mo attribute.
 * 
 * For sequences, the specified mo type is may occur 0..N times in the sequence. All matching
 * references are removed from the sequence.
 * 
 * For single mo attributes, the mo type is assumed to occur either 0 or 1 times.
 * If a matching reference is found, it is replaced by a 
 * reference attribute with no reference.
 */
public class RemoveReferencesToType implements MoDataAction {

	private String typeName;
	private String attrName;
	
	public RemoveReferencesToType(String refMoName, String refAttrName) {
		this.typeName = refMoName;
		this.attrName = refAttrName;
	}

	/**
	 * A missing attribute and an unsupported type both throw; the message distinguishes the two
	 * cases.
	 */
	public void perform(MoDataWrapper wrapper, ConverterContext context, Coordinator coordinator) throws AueException {

		Attribute attr = wrapper.getAttribute(attrName);
		if (attr instanceof SequenceAttribute) {
			this.handleSequence((SequenceAttribute) attr, coordinator);
		}
		else if (attr instanceof ReferenceAttribute) {
			this.handleReference((ReferenceAttribute) attr, wrapper);
		}
		else {
			String msg = "";
			
			if (attr == null) {
				msg = " doesn't exist!";
			}
			else {
				msg = " unsupported type :" + attr.getClass().getName();
			}
			throw new AueException(this.typeName +
				"#" +
				this.attrName +
				msg);
		}
	}

	private void handleSequence(SequenceAttribute sequence, Coordinator coordinator) throws AueException {
		
		// Iterates a snapshot array so elements can be removed from the sequence inside the loop.
		// Unlike RemoveReferencesAction, nothing here calls handleTransaction.
		Attribute[] elements = sequence.getValue(coordinator);
		for (int i = 0; i < elements.length; i++) {
			Attribute element = elements[i];
			if (element instanceof ReferenceAttribute) {
				if (this.isMatchingReference((ReferenceAttribute) element)) {
					sequence.removeElement(element);
				}
			}
			else {
				// A non-reference element aborts the action, but matching elements met earlier
				// have already been removed.
				throw new AueException(this.typeName +
						"#" +
						this.attrName +
						" contained bad element type: " +
						element.getClass().getName());
			}
		}
	}

	private void handleReference(ReferenceAttribute ref, MoDataWrapper wrapper) {
		
		if (isMatchingReference(ref)) {
			wrapper.deregisterAttribute(ref);
			// The replacement always has notification off, whatever the old attribute had.
			ReferenceAttribute newRef = new ReferenceAttribute(this.attrName, false);
			wrapper.registerPersistentAttr(newRef);
		}
	}

	private boolean isMatchingReference(ReferenceAttribute ref) {
		boolean result = false;
		String ldn = ref.getReferenceAsLDN();
		if (ldn != null) {
			// Only the last comma-separated part of the LDN is checked, by its type. For "A=1,B=2"
			// the part is "B=2", which matches type "B" but not "BC=2". An LDN without a comma is
			// checked whole.
			String lastPart = ldn.substring(ldn.lastIndexOf(",") + 1);
			result = lastPart.startsWith(this.typeName + "=");
		}
		return result;
	}
}

/*
 * Rewrites reference attributes in every MO of a given type when a referenced LDN is renamed or
 * removed, and moves an MO under a new parent or ancestor by creating a copy and deleting the old
 * MO. updateReferences picks the single-reference or sequence handler from the attribute's class,
 * and removeReferences is updateReferences with a null new LDN. Every changed or created MO joins
 * the caller's Coordinator with write access, so nothing is final until that transaction commits.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class ReferenceUtilitiesImpl implements ReferenceUtilities {

	/**
	 * MOs are processed in the order getByType returns them, so a missing or wrongly typed
	 * attribute on a later MO throws after earlier MOs have already been changed within tran.
	 */
	public void updateReferences(String oldRefDN, String newRefDN,
			String sourceMOType, String sourceAttributeName,
			ConverterContext ctx, Coordinator tran) throws AueException {

		Collection dataVec = ctx.getMoDataAccessor().getByType(sourceMOType);

		Iterator iter = dataVec.iterator();
		while (iter.hasNext()) {
			MoDataWrapper parent = (MoDataWrapper) iter.next();
			Attribute attr = parent.getAttribute(sourceAttributeName);
			if (attr == null) {
				throw new AueException("Attribute " + sourceMOType + '#'
						+ sourceAttributeName + " doesn't exist.");
			}

			// Matching uses exact class equality, so a subclass of ReferenceAttribute or
			// SequenceAttribute falls through to the invalid type error.
			if (attr.getClass().equals(ReferenceAttribute.class)) {
				handleReferenceAttribute((ReferenceAttribute) attr, parent,
						oldRefDN, newRefDN, ctx, tran);
			} else if (attr.getClass().equals(SequenceAttribute.class)) {
				handleSequenceAttribute((SequenceAttribute) attr, parent,
						oldRefDN, newRefDN, ctx, tran);
			} else {
				throw new AueException("Invalid attribute type: "
						+ attr.getClass().getName());
			}
		}
	}

	void handleReferenceAttribute(ReferenceAttribute refAttr, MoDataWrapper mo,
			String oldRefDN, String newRefDN, ConverterContext ctx,
			Coordinator tran) throws AueException {
		String ldn = refAttr.getReferenceAsLDN();
		// An unset reference never matches. The attribute is replaced rather than edited: the new
		// one keeps the old name and AVC notifier flag. With removeReferences, newRefDN is null,
		// so the replacement carries a null reference.
		if (ldn != null && ldn.equals(oldRefDN)) {
			mo.deregisterAttribute(refAttr);
			Attribute newAttr = new ReferenceAttribute(refAttr.getName(),
					newRefDN, refAttr.isAVCNotifier());
			mo.registerPersistentAttr(newAttr);
			// The MO joins the transaction only when a match was found, so MOs without the old
			// reference are left out of the transaction.
			mo.handleTransaction(tran, MoData.WRITE_ACCESS);
		}
	}

	/**
	 * Every element must be a ReferenceAttribute, otherwise the whole update fails. Every element
	 * equal to oldRefDN is replaced; an unset element never matches. With a null newRefDN the
	 * element is just removed, which is how removeReferences works.
	 */
	void handleSequenceAttribute(SequenceAttribute seqAttr, MoDataWrapper mo,
			String oldRefDN, String newRefDN, ConverterContext ctx,
			Coordinator tran) throws AueException {
		Attribute[] elements = seqAttr.getValue(null);
		ReferenceAttribute refAttr = null;
		for (int i = 0; i < elements.length; i++) {
			if (!elements[i].getClass().equals(ReferenceAttribute.class)) {
				throw new AueException(
						"Invalid attribute type in sequence: "
								+ elements[i].getClass().getName());
			}
			refAttr = (ReferenceAttribute) elements[i];
			if (refAttr.getReferenceAsLDN() != null && refAttr.getReferenceAsLDN().equals(oldRefDN)) {
				// The MO joins the transaction before the sequence is modified. The new element is
				// appended at the end, so element order is not kept; elements is a copy, so the loop
				// goes on past the change.
				mo.handleTransaction(tran, MoData.WRITE_ACCESS);
				seqAttr.removeElement(elements[i]);
				if (newRefDN != null) {
					// The added element gets an empty name and no AVC notification, unlike the
					// single-reference case, which keeps both.
					seqAttr.addElement(new ReferenceAttribute("", newRefDN,
							false));
				}
			}
		}
	}

	public void removeReferences(String removedRefDN, String sourceMOType,
			String sourceAttributeName, ConverterContext ctx, Coordinator tran)
			throws AueException {
		// A null new LDN makes the sequence handler drop matching elements and the
		// single-reference handler store a null reference.
		updateReferences(removedRefDN, null, sourceMOType, sourceAttributeName,
				ctx, tran);
	}

	public MoDataWrapper changeParents(MoDataWrapper oldMo,
			String newParentLDN, ConverterContext ctx, Coordinator tran)
			throws AueException {
		String oldLDN = oldMo.getLocalDistinguishedName();
		// The parent LDN is everything before the last comma: for "A=1,B=2,C=3" it is "A=1,B=2".
		// An LDN with no comma makes substring throw StringIndexOutOfBoundsException.
		return changeAncestors(oldMo, oldLDN.substring(0, oldLDN.lastIndexOf(",")), newParentLDN, ctx, tran);
	}

	public MoDataWrapper changeAncestors(MoDataWrapper oldMo,
			String oldAncLDN, String newAncLDN, ConverterContext ctx, Coordinator tran)
			throws AueException {

		MoDataWrapper newMo = null;

		// Equal ancestors return the same object without touching the transaction.
		if (oldAncLDN.equals(newAncLDN)) {
			newMo = oldMo;
		} else {
			String oldLDN = oldMo.getLocalDistinguishedName();
			// Only the length of oldAncLDN is used, and the prefix is not checked: "A=1,B=2,C=3"
			// with ancestor "A=1,B=2" gives suffix ",C=3", and new ancestor "X=9" gives "X=9,C=3".
			String ldnSuffix = oldLDN.substring(oldAncLDN.length());
			MoDataAccessor moDataAccessor = ctx.getMoDataAccessor();
			
			newMo = moDataAccessor.create(newAncLDN + ldnSuffix, tran);
			// Attributes and revision are carried over before the old MO is deleted, so an
			// exception in create leaves the old MO in place.
			copyAllAttributes(oldMo, newMo);
			newMo.handleTransaction(tran, MoData.WRITE_ACCESS);
			newMo.setRevision(oldMo.getRevision());

			moDataAccessor.delete(oldMo, tran);
		}

		return newMo;
	}

	private void copyAllAttributes(MoDataWrapper oldMo, MoDataWrapper newMo) {
		Attribute attr;
		Enumeration attrsEnum = oldMo.getAllPersistentAttributes();

		// A null enumeration copies nothing and leaves the new MO without persistent attributes.
		if (attrsEnum != null) {
			while (attrsEnum.hasMoreElements()) {
				attr = (Attribute) attrsEnum.nextElement();
				newMo.registerPersistentAttr(attr);
			}
		}
	}
}

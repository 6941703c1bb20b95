/*
 * Renames an attribute of an MO by swapping it for a copy under the new name that keeps the old
 * value and notification flag. Data that already holds only the new name is left as it is, so
 * running the action again does no harm.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.transaction.Coordinator;

public class RenameAttributeAction implements MoDataAction {
	
    private String oldAttrName = null;
    private String newAttrName = null;

    public RenameAttributeAction(String oldAttrName, String newAttrName) {
        this.oldAttrName = oldAttrName;
        this.newAttrName = newAttrName;
    }

    public void perform(MoDataWrapper wrapper,
            ConverterContext converterContext, Coordinator coordinator)
            throws AueException {
        // Check that the old attribute exists
        Attribute oldAttr = wrapper.getAttribute(this.oldAttrName);
        Attribute newAttr = wrapper.getAttribute(this.newAttrName);
		
        // Of the four lookup outcomes, only old present is renamed, only new present returns, and
        // neither or both throw.
        if (oldAttr == null) {
            if (newAttr == null) {
                throw new AueException("Neither the attribute "
                        + this.oldAttrName + " nor " + this.newAttrName
                        + " exists in " + wrapper.getMoTypeName());
            }
            // New attribute already exists.
            // Do nothing here.
            return;
        }
		
        if (newAttr != null) {
            throw new AueException("Both attributes " + this.oldAttrName
                    + " and " + this.newAttrName + " already exist.");
        }
		
        // The copy is built before anything is deregistered, so an unsupported type throws
        // AueException with the data unchanged.
        Attribute renamed = AttributeHelper.renameAttribute(oldAttr, this.newAttrName);
        wrapper.deregisterAttribute(oldAttr);
        wrapper.registerPersistentAttr(renamed);
    }
}

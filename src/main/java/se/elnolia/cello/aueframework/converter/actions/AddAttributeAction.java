/*
 * Adds a persistent attribute to an MO unless one with the same name exists; subclasses build the
 * attribute in createAttribute, whose name perform uses for the lookup.
 */
package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.transaction.Coordinator;

public abstract class AddAttributeAction implements MoDataAction {

    public void perform(MoDataWrapper wrapper,
            ConverterContext converterContext, Coordinator coordinator) {
        Attribute attr = createAttribute();
        Attribute existingAttribute = wrapper.getAttribute(attr.getName());
        // Only the name is compared, so an existing attribute of another type stays unchanged.
        if (existingAttribute != null) {
            // Already exists, nothing to add.
            return;
        }
        wrapper.registerPersistentAttr(attr);
    }

    public abstract Attribute createAttribute();
}

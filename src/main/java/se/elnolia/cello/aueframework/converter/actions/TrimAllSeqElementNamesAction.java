/*
 * Clears the element names of sequence attributes on an MO. perform walks the persistent
 * attributes and hands each one whose class is exactly SequenceAttribute to trimNames. trimNames
 * renames every element whose name differs from TRIMMED_NAME and writes the array back only if at
 * least one changed.
 */
package se.elnolia.cello.aueframework.converter.actions;

import java.util.Enumeration;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Action to clear the element names of all SequenceAttribute values of the
 * {@link MoData} object it is performed on.
 * 
 */
public class TrimAllSeqElementNamesAction implements MoDataAction {

    public static final String TRIMMED_NAME = "";

    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.MoDataAction#perform(se.elnolia.cello.aueframework.converter.MoDataWrapper, se.elnolia.cello.aueframework.converter.ConverterContext, se.elnolia.cello.transaction.Coordinator)
     */
    @SuppressWarnings("unchecked")
    public void perform(MoDataWrapper moData, ConverterContext context, Coordinator transaction) throws AueException {
        Enumeration<Attribute> e = moData.getAllPersistentAttributes();
        // A null enumeration means there are no attributes to visit, so the MO is left unchanged.
        if (e == null) {
            return;
        }
        while (e.hasMoreElements()) {
            Attribute persistentAttr = e.nextElement();
            // The class must match exactly, so subclasses of SequenceAttribute are skipped.
            if (persistentAttr.getClass().equals(SequenceAttribute.class)) {
                SequenceAttribute sa = (SequenceAttribute) persistentAttr;
                trimNames(sa, transaction);
            }
        }
    }

    

    @SuppressWarnings("unchecked")
    private void trimNames(SequenceAttribute sa, Coordinator transaction) throws AueException {
        // Elements are replaced in place in this array, which setValue then stores back.
        Attribute[] attrValues = sa.getValue(transaction);
        int changes = 0;
        for (int i = 0; i < attrValues.length; i++) {
            // Elements already named TRIMMED_NAME are kept, so running the action twice changes
            // nothing the second time.
            if (!attrValues[i].getName().equals(TRIMMED_NAME)) {
                attrValues[i] = AttributeHelper.renameAttribute(attrValues[i], TRIMMED_NAME);
                changes++;
            }
        }
        // When no element was renamed, setValue is not called.
        if (changes > 0) {
            sa.setValue(attrValues);
        }
    }

}

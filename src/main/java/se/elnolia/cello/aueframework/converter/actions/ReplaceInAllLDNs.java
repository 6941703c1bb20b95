package se.elnolia.cello.aueframework.converter.actions;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

/*******************************************************************************
 * {@link ReplaceInAllLDNs} is a {@link MoDataAction} with functionality to
 * replace token-strings with a replace-string in the LDN and in all
 * reference attributes of the {@link MoData} object it is performed on.
 ******************************************************************************/
public class ReplaceInAllLDNs implements MoDataAction {

    private static final String SYNCHRONIZATION = "Synchronization";
    private String[] search;
    private String replace;

    /**
     * Instantiate {@link ReplaceInAllLDNs} with multiple search token and a
     * replace-string
     *
     * @param search
     *            token contained in LDNs
     * @param replace
     *            string to replace token occurrences with
     */
    public ReplaceInAllLDNs(String[] search, String replace) {
        this.search = search;
        this.replace = replace;
    }

    /**
     * Instantiate {@link ReplaceInAllLDNs} with a single token-string and a
     * replace-string
     *
     * @param search
     *            token contained in LDNs
     * @param replace
     *            string to replace token occurrences with
     */
    public ReplaceInAllLDNs(String search, String replace) {
        this.search = new String[1];
        this.search[0] = search;
        this.replace = replace;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.elnolia.cello.aueframework.converter.MoDataAction#perform(se.elnolia
     * .cello.aueframework.converter.MoDataWrapper,
     * se.elnolia.cello.aueframework.converter.ConverterContext,
     * se.elnolia.cello.transaction.Coordinator)
     */
    public void perform(MoDataWrapper moData, ConverterContext context, Coordinator transaction) throws AueException {
        Enumeration<Attribute> e = moData.getAllPersistentAttributes();
        Collection<Attribute> changedAttrs = null;
        while (e != null && e.hasMoreElements()) {
            Attribute attr = e.nextElement();
            // Exact class match, so SequenceAttribute subclasses go through updateAttr as single
            // attributes instead.
            if (attr.getClass().equals(SequenceAttribute.class)) {
                @SuppressWarnings("unchecked")
                SequenceAttribute<Attribute> sa = (SequenceAttribute<Attribute>) attr;
                // Elements are replaced in the array and written back with setValue, so sequence
                // members are updated in place without re-registering the sequence.
                Attribute[] subAttrs = sa.getValue(transaction);
                for (int i = 0; i < subAttrs.length; i++) {
                    subAttrs[i] = updateAttr(subAttrs[i]);
                }
                sa.setValue(subAttrs);
            } else {
                Attribute updatedAttr = updateAttr(attr);
                // Changed attributes are collected and re-registered only after the enumeration
                // ends, so the attribute set is not modified while it is being iterated.
                if (updatedAttr != attr) {
                    if (changedAttrs == null) {
                        changedAttrs = new Vector<Attribute>();
                    }
                    changedAttrs.add(updatedAttr);
                }
            }
        }
        replaceChangedAttrs(changedAttrs, moData);
        // The LDN is checked after attributes are updated, so the replacement MO copies the
        // already rewritten references.
        String newLDN = filterLdn(moData.getLocalDistinguishedName());
        if (!newLDN.equals(moData.getLocalDistinguishedName())) {
            replaceMo(moData, newLDN, context, transaction);
        }
    }

    /**
     * Only an exact ReferenceAttribute is rewritten; subclasses fail the class-equality test and
     * pass through unchanged. A new object is returned on change, so callers detect a rewrite by
     * reference inequality.
     */
    private Attribute updateAttr(Attribute attr) {
        if (attr.getClass().equals(ReferenceAttribute.class)) {
            ReferenceAttribute rda = (ReferenceAttribute) attr;
            String refLdn = rda.getReferenceAsLDN();
            if (refLdn != null) {
                String newValue = filterLdn(refLdn);
                if (!newValue.equals(refLdn)) {
                    attr = new ReferenceAttribute(rda.getName(), newValue, rda.isAVCNotifier());
                }
            }
        }
        return attr;
    }

    /**
     * The new MO takes over the same attribute objects and revision as the source, then the source
     * is deleted in the same transaction.
     */
    private MoDataWrapper replaceMo(MoDataWrapper source, String newLDN, ConverterContext context, Coordinator transaction)
            throws AueException {

        MoDataWrapper replacementMo = context.getMoDataAccessor().create(newLDN, transaction);
        Enumeration<Attribute> e = source.getAllPersistentAttributes();
        while (e != null && e.hasMoreElements()) {
            replacementMo.registerPersistentAttr(e.nextElement());
        }
        replacementMo.setRevision(source.getRevision());
        // Write access is taken on the new MO before the source is deleted.
        replacementMo.handleTransaction(transaction, MoData.WRITE_ACCESS);
        context.getMoDataAccessor().delete(source, transaction);
        return replacementMo;
    }

    /**
     * Each token replaces only its first occurrence, and tokens run in array order on the
     * already-rewritten string. For example, tokens {"A","B"} with replace "B" turn "A=1,A=2" into
     * "B=1,A=2": the first pass replaces the first "A", then "B" matches at index 0 and is replaced
     * by itself. A null LDN is returned as null.
     */
    private String filterLdn(String ldn) {

        if (ldn != null) {
            for (int i = 0; i < search.length; i++) {
                int pos = ldn.indexOf(search[i]);
                if (pos >= 0) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(ldn.substring(0, pos));
                    sb.append(replace);
                    sb.append(ldn.substring(pos + search[i].length()));
                    ldn = sb.toString();
                }
            }
        }
        return ldn;
    }

    private void replaceChangedAttrs(Collection<Attribute> changedAttrs, MoDataWrapper moData) {
        if (changedAttrs != null) {
            for (Attribute a : changedAttrs) {
                moData.deregisterAttribute(a.getName());
                moData.registerPersistentAttr(a);
            }
        }
    }
}

package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Action to enforce setting of revision of the
 * {@link MoData} object it is performed on.
 */
public class SetRevision implements MoDataAction {

    /**
     * Applied unconditionally, overwriting whatever revision the MO already has.
     */
    private int revision;

    /**
     * Instantiate action with the wanted revision.
     * 
     * @param revision
     *            revision to assign to {@link MoData}
     */
    public SetRevision(int revision) {
        this.revision = revision;
    }

    /*
     * (non-Javadoc)
     * 
     * @see se.elnolia.cello.aueframework.converter.MoDataAction#perform(se.elnolia.cello.aueframework
     * .converter.MoDataWrapper,
     * se.elnolia.cello.aueframework.converter.ConverterContext,
     * se.elnolia.cello.transaction.Coordinator)
     */
    public void perform(MoDataWrapper moData, ConverterContext context, Coordinator transaction) {
        moData.setRevision(revision);
    }
}

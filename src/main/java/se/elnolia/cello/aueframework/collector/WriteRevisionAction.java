package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.RevisionWriter;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Writes a revision using a RevisionWriter
 */
public class WriteRevisionAction implements DataCollectorAction {

	private RevisionWriter writer;

	/**
	 * Use a RevisionWriter to write revision
	 * 
	 * @param writer revision writer
	 */
	public WriteRevisionAction(RevisionWriter writer) {
		this.writer = writer;
	}

	/**
	 * @see se.elnolia.cello.aueframework.collector.DataCollectorAction#perform(se.elnolia.cello.aueframework.collector.CollectorContext, se.elnolia.cello.transaction.Coordinator, java.lang.String)
	 */
	public void perform(CollectorContext context, Coordinator transaction, String currentRevision) throws AueException {
		writer.writeRevision(currentRevision, transaction);
	}
}

package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.TransactionWrapper;
import se.elnolia.cello.moframework.MoData;

/**
 * A basic implementation of the {@link se.elnolia.cello.aueframework.converter.MoDataHandler} interface.
 * 
 */
public class SimpleMoDataHandler implements MoDataHandler {
	/**
	 * Runs every added action on each MO, grouping the MOs into transactions of txSize.
	 */
	private MoDataFilter filter;
	private int txSize;
	private Collection actions;
	/**
	 * When set by the constructor, the filter is bypassed; otherwise it is filled on the first
	 * execute and reused by later calls.
	 */
	private Collection mos = null;
	/**
	 * Creates a new <code>SimpleMoDataHandler</code>.
	 * 
	 * @param filter the filter to apply to each MoData stored in Cello
	 */
	public SimpleMoDataHandler(MoDataFilter filter) {
		this (filter, 1);
	}

	/**
	 * Creates a new <code>SimpleMoDataHandler</code> that short circuit MoDataFilter
	 * by providing a collection of mos that will be iterated over by the handler.
	 * 
	 * @param mos the collection of MoDataWrapper to iterate over.
	 */
	public SimpleMoDataHandler(Collection mos) {
		this (null, 1);
		this.mos= mos;
	}
	
	/**
	 * Creates a new <code>SimpleMoDataHandler</code>.
	 * @param filter filter the filter to apply to each MoData stored in Cello.
	 * @param txSize the size of the bulk, i.e. how many MoDatas are manipulated in each transaction.
	 */
	public SimpleMoDataHandler(MoDataFilter filter, int txSize) {
		actions = new Vector();
		this.filter = filter;
		this.txSize = txSize;
	}
	
	/**
	 * {@inheritDoc}
	 * This implementation simply adds <code>action</code> to a list.
	 */
	public void add(MoDataAction action) {
		actions.add(action);
	}

	/**
	 * {@inheritDoc}
	 * This implementation executes the filter in <code>ctx</code> and goes through 
	 * all MoData wrappers, committing in bulks of <code>txSize</code>.
	 */
	public void execute(ConverterContext ctx) throws AueException {
		if (mos == null) {
			mos = ctx.getMoDataAccessor().find(filter);
		}
		int i = 0;
		TransactionWrapper tx = null;
		for (Iterator it = mos.iterator(); it.hasNext();) {
			MoDataWrapper mo = (MoDataWrapper) it.next();
			// A transaction is opened lazily, so an empty MO collection opens and commits nothing.
			if (tx == null) {
				tx = ctx.getTransactionWrapperFactory().create();
			}
			for (Iterator ait = actions.iterator(); ait.hasNext();) {
				MoDataAction action = (MoDataAction) ait.next();
				action.perform(mo, ctx, tx.getCoordinator());
			}
			if (!mo.isDeleted()) { //XXX decide whether this should be always executed for all actions, or account for the action
			mo.handleTransaction(tx.getCoordinator(), MoData.WRITE_ACCESS);
			}
			// Commits after every txSize MOs and after the last one, e.g. txSize 3 with 7 MOs
			// gives commits of 3, 3 and 1. A txSize of 0 or less commits after each MO.
			if (++i >= txSize || !it.hasNext()) {
				tx.commit();
				tx = null;
				i = 0;
			}
		}
	}
}

package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.Edge;

/**
 * A unique item in a collector graph.
 */
public interface CollectorEdge extends Edge {
	
	/**
	 * Traverses the edge and collects the data of that type specified for the edge.
	 *                                   
	 * @param context the collector context to use for the collection
	 * @throws AueException forwards transactional exceptions from the transaction framework.
	 */
	public void traverse(CollectorContext context) throws AueException;
}

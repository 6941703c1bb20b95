package se.elnolia.cello.aueframework.collector;

import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.DirectedRevisionGraph;
import se.elnolia.cello.aueframework.common.RevisionApproximator;

/**
 * Implementation of a graph object used for collectors. Equivalent to a
 * DirectedRevisionGraph, but searches are done only for directed edges.
 * 
 */
public class CollectorGraph {
	private DirectedRevisionGraph graph;

	/**
	 * Constructs a graph object with approximated revisions that accepts a
	 * {@link RevisionApproximator}. 
	 * @param operations
	 *            an array of edges that the graph contain
	 * 
	 * @param approximator
	 *            The revision approximator object
	 */
	public CollectorGraph(CollectorEdge[] operations,
			RevisionApproximator approximator) {
		graph = new DirectedRevisionGraph(operations, approximator);
	}

	/**
	 * Constructs a graph object with non-approximated revisions.
	 * 
	 * @param operations
	 *            an array of edges that the graph contain
	 * 
	 */
	public CollectorGraph(CollectorEdge[] operations) {
		graph = new DirectedRevisionGraph(operations);
	}

	/**
	 * Traverses the graph from a start revision to a destination revision.
	 * 
	 * @param startRevision
	 *            The revision the MO to be upgrade is in now
	 * @param destRevision
	 *            The revision that the MO should be upgrade to
	 * @param context
	 *            The collector context to forward to all edges
	 * @throws AueException
	 *             Forwarded from the traversed edges
	 */
	public void traverse(String startRevision, String destRevision,
			CollectorContext context) throws AueException {
		// The path is the edge sequence found by the revision graph; each edge is traversed once
		// in that order.
		List path = graph.findShortestPath(startRevision, destRevision);

		Iterator it = path.iterator();
		// An exception from one edge stops the traversal, and later edges are not run.
		while (it.hasNext())
			((CollectorEdge) it.next()).traverse(context);
	}
}

package se.elnolia.cello.aueframework.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Upgrade graph with revisions as nodes and Edge objects as directed steps between them.
 */
public class DirectedRevisionGraph {

  private RevisionApproximator approximator;
  private Hashtable graph;
  
  /**
   * Marks a node that the search has not reached yet.
   */
  private static final int INFINITE_DISTANCE = -1;
  
  public DirectedRevisionGraph(Edge[] edges, RevisionApproximator approximator ) {
    this.approximator = approximator;
    buildGraph(edges);
  }

  public DirectedRevisionGraph(Edge[] edges ) {
    this(edges,new StrictRevisionApproximator());
  }

  /**
   * Both ends are first mapped onto known nodes, so an unknown revision fails before any search is
   * done.
   */
  public List findShortestPath(String from, String to) throws AueException {
    from = approximateRevision("from",from);
    to = approximateRevision("to",to);
    return determineShortestPath(from,to);
  }

  /**
   * The target of each edge is also registered, with an empty list, so a node that has no outgoing
   * edges still counts as known and can be approximated.
   */
  private void buildGraph(Edge[] edges) {
    Edge edge = null;
    graph = new Hashtable();
    for ( int i = 0; i < edges.length; i++ ) {
      edge = edges[i];
      String from = edge.getFromRevision();
      String to = edge.getToRevision();
      addEdge(from,edge);
      addEdge(to,null);
    }
  }

  /**
   * A null edge only makes sure the node exists; duplicate edges are kept and are simply visited
   * twice.
   */
  private void addEdge(String from, Edge newEdge) {
    // Add edge to linkedList belonging to "from" node
    LinkedList linkedList = (LinkedList)graph.get(from);
    if ( linkedList == null ) {
      // Node "from" not in the graph - add it and create a linked list
      linkedList = new LinkedList();
      graph.put(from,linkedList);
    }
    // Add if not null
    if ( newEdge != null) {
      linkedList.add(newEdge);
    }
  }
	
  private List determineShortestPath(String from, String to) throws AueException {
    // Implement Breadth-First Search (trivial) algorithm - Cormen et al.
    // With edges of equal length (one unit), this will return a shortest path,
    // no qualification.

    if ( from.equals(to) ) {
      // Don't look for path to self, "no upgrade needed"
      return new LinkedList();
    } else {
      // Initialize distance d[u] and predecessor[u]
      Hashtable distance = new Hashtable();
      // Only registered nodes get a distance entry, and every edge target was registered in
      // buildGraph, so the lookup below never returns null.
      for (Enumeration u = graph.keys() ; u.hasMoreElements() ;) {
	// set all distances to INFINITE_DISTANCE ("infinity")
	distance.put(u.nextElement(),new Integer(INFINITE_DISTANCE));
      } 
      Hashtable predecessor = new Hashtable();
      String u;
      String v;
      LinkedList allEdgesOfU;
      ListIterator edgesOfU;
      Integer dU;
      boolean destinationFound = false;
      Edge edge = null;
      // Set distance to source (root) node to zero
      distance.put(from,new Integer(0));
      LinkedList queue = new LinkedList();
      queue.addLast(from);
      // The search stops as soon as the target is first discovered; because of breadth-first order
      // it is already at its minimum distance at that point.
      while ( !queue.isEmpty() && !destinationFound ) {
	// Examine all v in Adjacency list of u
	// edge = (u,v), i.e. edge belongs to the edgeList and ends in v
	u = (String)queue.removeFirst();
	allEdgesOfU = (LinkedList)(graph.get(u));
	edgesOfU = allEdgesOfU.listIterator(0);
	dU  = (Integer) distance.get(u);
	while ( edgesOfU.hasNext() ) {
	  // Examine edge e from singlylinked edgelist of node u
	  edge = (Edge) edgesOfU.next();
	  // v is the node at the other end of e
	  v = edge.getToRevision();
	  // If v not discovered (v's distance != infinite)
	  if ( ((Integer)distance.get(v)).intValue() ==  INFINITE_DISTANCE ) {
	    // set parameters for this node and add V to queue
	    distance.put(v,new Integer(dU.intValue() + 1));
	    queue.addLast(v);
	    predecessor.put(v,edge);
	    // Found upgrade path:
	    if ( v.equals(to) ) {
	      destinationFound = true;
	      break;
	    }
	  } 
	}  // while <edges in u>
      } // outer while 
      if ( !destinationFound ) {
	// Unable to find destination node among outgoing nodes
	throw new AueException("Unable to find upgrade path between "+
			       from + " and " + to + ".");
      } 
      // Put the (reversed) path into a linkedList - found edge and predecessors
      // Construct the path in reverse from destination to source
      // Add "edge" to "path"
      String thisNode = to;
      LinkedList path = new LinkedList();
      // The walk back ends at the source, which has no predecessor. For the edges A->B and B->C,
      // asking for A to C gives [A->B, B->C].
      edge = (Edge)predecessor.get(thisNode);
      while (edge != null) {
	path.addFirst(edge);
	edge = (Edge)predecessor.get(edge.getFromRevision());
      } 
      return path;
    }
  }
	
  /**
   * The name argument is used only to label the error message as "from" or "to".
   */
  private String approximateRevision(String name, String revision) throws AueException {
    String approximation = approximator.getApproximation(revision,graph.keySet());
    if ( approximation == null ) {
      throw new AueException(name+"-revision " + revision + " not supported.");
    } else {
      return approximation;
    }
  }


}

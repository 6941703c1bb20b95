/*
 * A directed step from one revision string to another in a revision graph.
 */
package se.elnolia.cello.aueframework.common;

public interface Edge {
  public String getFromRevision();
  public String getToRevision();
}

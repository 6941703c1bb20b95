package se.elnolia.cello.aueframework.common;

import java.util.Collection;

/**
 * This interface is intended to approximate revisions, i.e. to map a given
 * revision to one of the supplied revisions. Returns null if no
 * approximation exists.
 */
public interface RevisionApproximator {

  public String getApproximation(String revision, Collection revisions);

}

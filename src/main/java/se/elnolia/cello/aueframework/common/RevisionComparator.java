package se.elnolia.cello.aueframework.common;

/**
 *  This class is a comparator class to compare String revision names.
 */
public interface RevisionComparator {

  public int compare(String revision1, String revision2)
		throws IllegalArgumentException;

}

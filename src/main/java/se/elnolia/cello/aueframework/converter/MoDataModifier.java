package se.elnolia.cello.aueframework.converter;

/**
 * Handles all instances of a certain MO that match a certain revision.
 */
public interface MoDataModifier extends MoDataHandler {
     /**
      * Sets up the modifier.
      */ 	
    void setup(String moTypeName, int fromRevision, int toRevision);
}

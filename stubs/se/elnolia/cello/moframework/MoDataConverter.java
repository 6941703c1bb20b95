// Stand-in for the node platform's MO framework: converts the stored MO data after an upgrade.
package se.elnolia.cello.moframework;

import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;

public interface MoDataConverter {

    boolean convertMoData(Vector objectsToMove, Coordinator tx) throws MoDataConversionException;
}

package se.elnolia.cello.aueframework.converter;

/**
 * Deletes (all) instances of a certain MO.
 */
public interface MoDataDeleter extends MoDataHandler {
    /**
     * Sets up the deleter.
     */
    void setup(MoDataFilter modifyFilter);

}

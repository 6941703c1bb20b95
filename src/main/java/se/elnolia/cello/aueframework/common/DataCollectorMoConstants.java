/*
 * Constants naming the DataCollector type and its data attribute, which holds a String.
 */
package se.elnolia.cello.aueframework.common;

public interface DataCollectorMoConstants {

    public static final String MO_TYPE_NAME = "DataCollector";

    public static final String DATA = "data"; // Class: String

}

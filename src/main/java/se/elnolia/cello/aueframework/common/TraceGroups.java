/*
 * Numeric trace group identifiers, passed as the group argument to Logger.trace.
 */
package se.elnolia.cello.aueframework.common;

public interface TraceGroups {

    public static final int TRACE_FRAMEWORK = 1;

    public static final int TRACE_CONVERSION_STEP = 4;

    public static final int TRACE_HELPER = 5;

    public static final int TRACE_FRAMEWORK_HIGH_DETAIL = 7;
}

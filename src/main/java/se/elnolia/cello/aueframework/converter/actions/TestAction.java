package se.elnolia.cello.aueframework.converter.actions;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.TraceGroups;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.transaction.Coordinator;

/**
 * A convert action used for testing
 */
public class TestAction implements MoDataAction {

    private String message;

    public TestAction(String message) {
        this.message = message;
    }

    public void perform(MoDataWrapper moData, ConverterContext context, Coordinator transaction) throws AueException {
        // Only logs the message in the framework trace group; the MO is not changed.
        context.getLogger().trace(TraceGroups.TRACE_FRAMEWORK, this.getClass(), message);
    }
}

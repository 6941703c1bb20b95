package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.AueRuntimeException;
import se.elnolia.cello.aueframework.common.TraceGroups;

/**
 * Generic data collection class, stripped from all functionality except for
 * pairing up SystemUpgradeProxy with its callback method, and start and execute
 * a data collection procedure.
 * <p>
 * The class requires the following instances
 * <ul>
 * <li>A {@link SystemUpgradeProxyFactory} implementation
 * <li>A {@link CollectorHandler} implementation
 * <li>A {@link WriteableCollectorContext} implementation
 * </ul>
 */
public class DataCollector implements Runnable, CollectorUpgradeParticipator {

	/**
	 * Appended to the name prefix, so a prefix of "X" gives "X data collector".
	 */
	private final static String COLLECTOR_NAME_SUFFIX = " data collector";

	/**
	 * @see CollectorUpgradeParticipator#participatorName()
	 */
	private String participatorName;

	private CollectorHandler handler;

	/**
	 * The context of the data collector, used by comp. and conn. classes.
	 */
	private WriteableCollectorContext context;

	/**
	 * The communication proxy allows sending of information to the UA, such as
	 * the confirmation once the data collection is complete.
	 */
	private SystemUpgradeProxy proxy;

	/**
	 * Passes itself to SystemUpgradeProxyFactory.getProxy() in order to get a
	 * proxy object to use to give trigger confirmation.
	 * 
	 * @param namePrefix
	 *            The prefix of the data collector identifier
	 * @param handler
	 *            The object to do actual data collection in
	 * @param factory
	 *            The factory used to create a system upgrade proxy for
	 *            communication with the UA
	 * @param context
	 *            The collector context
	 */
	public DataCollector(String namePrefix, CollectorHandler handler,
			SystemUpgradeProxyFactory factory, WriteableCollectorContext context) {

		participatorName = new StringBuffer().append(namePrefix).append(
				COLLECTOR_NAME_SUFFIX).toString();
		this.handler = handler;
		// The proxy is built with this object so the agent can call triggerIndicated on it.
		proxy = factory.getProxy(this);
		this.context = context;
	}

	/**
	 * @see CollectorUpgradeParticipator#participatorName()
	 */
	public String participatorName() {
		return participatorName;
	}

	/**
	 * When the UA indicates a trigger, this is the first method called. It
	 * starts this Runnable to execute the actual data collection, or calls
	 * triggerConfirmed on the proxy with an unsuccessful result if starting
	 * fails.
	 * 
	 * @param trigger
	 *            the name of the trigger to execute
	 */
	public void triggerIndicated(String trigger) {
		info("Received trigger: " + trigger);
		try {
			// The trigger is stored before the thread starts, because run reads it through the
			// context.
			context.setCurrentTrigger(new Trigger(trigger, proxy));
			context.getEnvironment().start(this, participatorName());
		} catch (Throwable t) {
			error("Runtime error: ", t);
			proxy.triggerConfirmed(trigger, false);
		}
	}

	/**
	 * Passes the context to the collector class and calls its collect method in
	 * order to execute the data collection. Catches all exceptions thrown from
	 * the data collection and calls the triggerConfirmed method on the proxy as
	 * soon as the data has been collected.
	 */
	public void run() {
		boolean triggerSuccessful = false;
		String[] errorMessages = null;

		// Every throwable is caught so confirmTrigger always runs and the agent always gets an
		// answer.
		try {
			handler.collect(context);
			triggerSuccessful = true;
		} catch (AueException e) {
			errorMessages = handleError(e, e.getRootCause());
		} catch (AueRuntimeException e) {
			errorMessages = handleError(e, e.getRootCause());
		} catch (LinkageError e) {
			error(
					"AUE Framework is probably wrongly configured in the UCF. Please refer to the CMA AUE DM Description for details.",
					e);
			errorMessages = new String[] { e.toString() };
		} catch (Throwable t) {
			errorMessages = handleError(t, null);
		}

		confirmTrigger(triggerSuccessful, errorMessages);
	}

	private void confirmTrigger(boolean triggerSuccessful, String[] errorMessages) {
		// With no error messages only the success flag is sent; on failure the messages go along
		// with false.
		if (errorMessages == null)
			proxy.triggerConfirmed(context.getTrigger(), triggerSuccessful);
		else
			proxy.triggerConfirmed(context.getTrigger(), triggerSuccessful,
					errorMessages);

		info("Confirmed " + context.getTrigger() + " trigger.");
	}

	/**
	 * Returns one message, or two when a root cause is given, the exception first.
	 */
	private String[] handleError(Throwable t, Throwable rootCause) {
		String[] errorMessages;

		error("Data collection unsuccessful", t);

		if (rootCause == null)
			errorMessages = new String[] { t.toString() };
		else {
			errorMessages = new String[] { t.toString(), rootCause.toString() };
			error("Root cause:", rootCause);
		}
		return errorMessages;
	}

	private void trace(String message) {
		context.getLogger().trace(TraceGroups.TRACE_FRAMEWORK, getClass(), prefixed(message));
	}

	private void error(String message, Throwable t) {
		context.getLogger().error(getClass(), prefixed(message), t);
	}

	private void info(String message) {
		context.getLogger().info(getClass(), prefixed(message));
	}

	/**
	 * Every log line starts with the participator name, for example "X data collector: ...".
	 */
	private String prefixed(String message) {
		return new StringBuffer().append(participatorName).append(": ")
				.append(message).toString();
	}
}

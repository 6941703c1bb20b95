/*
 * Logger that forwards each call to the matching static MessageLog method. Both error variants go
 * to traceError, with or without the throwable.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * This logger delegates to MessageLog.
 */
public class RealLogger implements Logger {

	/**
	 * Created on the first call to instance and shared after that.
	 */
	private static Logger instance = null;

	/**
	 * The constructor is private, so instance() is the only way to get this logger.
	 */
	private RealLogger() {
	}

	public static Logger instance() {
		if (instance == null) {
			instance = new RealLogger();
		}

		return instance;
	}

	public void info(Class clazz, String msg) {
		MessageLog.info(clazz, msg);
	}
	public void trace(int group, Class clazz, String msg) {
		MessageLog.trace(group, clazz, msg);
	}

	public void error(Class clazz, String msg) {
		MessageLog.traceError(clazz, msg);
	}

	public void error(Class clazz, String msg, Throwable t) {
		MessageLog.traceError(clazz, msg, t);
	}
}

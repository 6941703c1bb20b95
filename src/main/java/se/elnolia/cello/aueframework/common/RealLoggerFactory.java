/*
 * Lazily created shared factory whose getLogger always returns the RealLogger singleton.
 */
package se.elnolia.cello.aueframework.common;

public class RealLoggerFactory implements LoggerFactory {

	private static LoggerFactory instance = null;

	private RealLoggerFactory() {
	}

	public static LoggerFactory instance() {
		if (instance == null) {
			instance = new RealLoggerFactory();
		}

		return instance;
	}

	public Logger getLogger() {
		return RealLogger.instance();
	}
}

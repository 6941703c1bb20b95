/*
 * Supplies a Logger; RealLoggerFactory hands out the shared RealLogger.
 */
package se.elnolia.cello.aueframework.common;

public interface LoggerFactory {
	public Logger getLogger();
}

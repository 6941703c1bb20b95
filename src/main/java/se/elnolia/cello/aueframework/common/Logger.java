/*
 * Logging interface that takes the calling class; trace also takes a numeric group such as those
 * in TraceGroups.
 */
package se.elnolia.cello.aueframework.common;

public interface Logger {

	public void info(Class clazz, String msg);
	
	public void trace(int group, Class clazz, String msg);

	public void error(Class clazz, String msg);

	public void error(Class clazz, String msg, Throwable throwable);
}

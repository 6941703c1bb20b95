/*
 * Operations for sleeping and for starting named threads; RealEnvironment implements them with
 * real threads.
 */
package se.elnolia.cello.aueframework.common;

public interface Environment {

	public void sleep(long msec) throws InterruptedException;

	public void start(Runnable target, String name);
}

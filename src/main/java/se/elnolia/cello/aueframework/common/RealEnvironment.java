/*
 * Environment backed directly by Thread: sleep blocks the calling thread, and start launches a new
 * thread with the given name.
 */
package se.elnolia.cello.aueframework.common;

public class RealEnvironment implements Environment {

	public RealEnvironment() {
	}

	public void sleep(long msec) throws InterruptedException {
		Thread.sleep(msec);
	}

	public void start(Runnable target, String name) {
		Thread thread = new Thread(target, name);
		thread.start();
	}
}

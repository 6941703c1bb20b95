package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.upgradepackage.main.interfaces.DynamicClass;

/**
 * This class is necessary for the creation of an AUE, since the Dynamic class
 * loader requires a class to be bound to an AUE.
 * 
 */
public class FrameworkAueLoader implements DynamicClass {

	public FrameworkAueLoader() {
		// Intentionally left blank
	}

	@Override
	public void init() {
		// Intentionally left blank
	}

	@Override
	public void terminate() {
		// Intentionally left blank
	}
}

/*
 * Mutable context holding the four services and a name-to-value attribute map. Each getter returns
 * whatever its setter last stored. A service getter returns null until its setter has run, so
 * callers must configure the context before using it.
 */
package se.elnolia.cello.aueframework.common;

import java.util.HashMap;
import java.util.Map;

public class AueContextImpl implements WriteableAueContext {

	/**
	 * A plain HashMap, so a null name or null value is accepted. Setting an existing name replaces
	 * the old value, and getAttribute returns null both for a missing name and for a name stored
	 * with null.
	 */
	private Map attrs = new HashMap();
	private TransactionWrapperFactory txFactory = null;
	private Logger logger = null;
	private StringDatabase database = null;
	private Environment environment = null;

	public TransactionWrapperFactory getTransactionWrapperFactory() {
		return txFactory;
	}

	public Logger getLogger() {
		return logger;
	}

	public StringDatabase getStringDatabase() {
		return database;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public void setAttribute(String name, Object value) {

		attrs.put(name, value);
	}

	public Object getAttribute(String name) {

		return attrs.get(name);
	}

	/**
	 * Stores the reference as given; passing null clears it.
	 */
	public void setTransactionWrapperFactory(TransactionWrapperFactory txFactory) {

		this.txFactory = txFactory;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public void setStringDatabase(StringDatabase database) {
		this.database = database;
	}

	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}
}

/*
 * Interface that gives upgrade code its shared services (transaction wrappers, a logger, string
 * storage and the environment) plus attributes stored and fetched by name.
 */
package se.elnolia.cello.aueframework.common;

public interface AueContext {

	public TransactionWrapperFactory getTransactionWrapperFactory();

	public Logger getLogger();
	
	public StringDatabase getStringDatabase();
	
	public Environment getEnvironment();

	public void setAttribute(String name, Object value);

	public Object getAttribute(String name);
	
}

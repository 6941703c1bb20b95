/*
 * Creates transaction wrappers, either with no argument or with an int everyNSecs.
 */
package se.elnolia.cello.aueframework.common;

public interface TransactionWrapperFactory {

	public TransactionWrapper create() throws AueException;

	public TransactionWrapper create(int everyNSecs) throws AueException;
}

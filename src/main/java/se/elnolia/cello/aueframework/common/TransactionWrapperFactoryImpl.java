/*
 * Builds a new TransactionWrapperImpl on every create call, handing each one the transaction
 * service and context given at construction. The int overload also passes its everyNSecs value
 * along; any exception comes from the wrapper constructor.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.TransactionService;

public class TransactionWrapperFactoryImpl implements TransactionWrapperFactory {

	private TransactionService txService;
	private AueContext context;


	public TransactionWrapperFactoryImpl(TransactionService txService, AueContext context) {

		this.txService = txService;
		// The context is kept by reference, so wrappers created later get this same context
		// object.
		this.context = context;
	}

	public TransactionWrapper create() throws AueException {
		return new TransactionWrapperImpl(txService, context);
	}

	public TransactionWrapper create(int everyNSecs) throws AueException {
		return new TransactionWrapperImpl(txService, context, everyNSecs);
	}
}

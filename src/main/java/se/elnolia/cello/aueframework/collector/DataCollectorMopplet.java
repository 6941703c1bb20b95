package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.aueframework.common.RealEnvironment;
import se.elnolia.cello.aueframework.common.RealLogger;
import se.elnolia.cello.aueframework.common.RealStringDatabase;
import se.elnolia.cello.aueframework.common.TransactionWrapperFactoryImpl;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Base class for creating Mopplets that deal with creation of a
 * {@link DataCollector}. It uses Template, method pattern -- it is the
 * Mopplet's responsibility to create <i>everything</i> that is needed in order
 * to initialize the DataCollector. I.e more or less any AUE Framework
 * participants, and more directly the following participants:
 * 
 * <ul>
 * <li>SystemUpgradeProxyFactory -- Factory serving the DataCollector with a
 * communication object
 * <li>CollectorHandler -- The object that does the actual data gathering
 * <li>WriteableCollectorContext -- Typically based on the CollectorContextImpl
 * class.
 * </ul>
 * 
 * @see se.elnolia.cello.moframework.Mopplet
 */
public abstract class DataCollectorMopplet implements Mopplet {
	/**
	 * Created in init and shared by the registered factory and the collector built in start, so
	 * init must run first.
	 */
	private WriteableCollectorContext context = null;

	/**
	 * @see Mopplet#init()
	 */
	public final void init() {
		context = new CollectorContextImpl();

		setContextDefaults(context);

		// The factory is registered under "DataCollector", the type name the writers and the MO
		// use.
		MoFactoryMgr.instance().register(new DataCollectorMoFactory(context),
				"DataCollector");
	}

	/**
	 * Calls getCollectorNamePrefix and getCollectorHandler and uses the
	 * DataCollector's constructor in order to create the collection object
	 * without assigning it to any variable (it is never needed after its
	 * creation).
	 * 
	 * @see Mopplet#start()
	 */
	public final void start() {
		SystemUpgradeProxyFactoryImpl factory = new SystemUpgradeProxyFactoryImpl(context.getLogger()); 
				
		// The collector is not kept; the proxy built in its constructor holds it for trigger
		// callbacks.
		new DataCollector(getCollectorNamePrefix(), getCollectorHandler(context), factory, this.context);
	}

	/**
	 * A simple name used in participatorName for this data collector
	 * instance. This name is completed with a common suffix.
	 * 
	 * @return the prefix of the unique collector name that will be used for
	 *         communicating with the UA
	 */
	public abstract String getCollectorNamePrefix();

	/**
	 * Creates an instance of the Collector class doing the actual data
	 * collection.
	 * 
	 * @param context An object providing all contextual information that is available to the collector
	 *
	 * @return the collector
	 */
	public abstract CollectorHandler getCollectorHandler(WriteableCollectorContext context);
        
        /**
         * Sets every context service before any collector or factory uses the context.
         */
        private void setContextDefaults(WriteableCollectorContext context) {
            context.setLogger(RealLogger.instance());
            context.setEnvironment(new RealEnvironment());
            context.setTransactionWrapperFactory(
                            new TransactionWrapperFactoryImpl(
                                        TransactionServiceImpl.instance(), context));
            context.setStringDatabase(new RealStringDatabase());
            context.setMoAccessor(new RealMoAccessor());
        }
}

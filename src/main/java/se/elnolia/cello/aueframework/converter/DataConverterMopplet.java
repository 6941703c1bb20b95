package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.RealEnvironment;
import se.elnolia.cello.aueframework.common.RealLogger;
import se.elnolia.cello.aueframework.common.RealStringDatabase;
import se.elnolia.cello.aueframework.common.TransactionWrapperFactoryImpl;
import se.elnolia.cello.moframework.MoDataConvMgr;
import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Class that is used by subclassing in order to register a {@link DataConverter} to the Mopplet lifecycle.
 * 
 * Usage discipline: LifecycleInstance CAN be holding static references. MUST NOT assume that instance is not shared between concurrent users.
 * 
 *
 *
 */
public abstract class DataConverterMopplet implements Mopplet
{	
  /**
   * Builds one context per init call, fills in the default services, and registers a converter
   * that uses it.
   */
  public final void init() {
  	ConverterContextImpl context = new ConverterContextImpl();
    setContextDefaults( context );    
    // The handler is given the context after the defaults are set, so it may read those services
    // or replace them.
    DataConverter converter = new DataConverter( getConverterNamePrefix(), getUpgradeHandler( context ), context );
    MoDataConvMgr.instance().register( converter );
  }

  public final void start(){}

  /**
   * Installs the real implementations; no collected data source is set here, so getDataReader
   * needs one installed elsewhere.
   */
  private void setContextDefaults( WriteableConverterContext context ) {
    context.setLogger( RealLogger.instance() );
    context.setEnvironment( new RealEnvironment() );
    // The factory gets the same context, so transaction retry logging and sleeps use the logger
    // and environment set just above.
    context.setTransactionWrapperFactory( new TransactionWrapperFactoryImpl( TransactionServiceImpl.instance(), context) );
    context.setMoDataSource( new RealMoDataSource() );
    context.setReferenceUtilities( new ReferenceUtilitiesImpl() );
    context.setStringDatabase(new RealStringDatabase());
  }

  /**
   * Subclasses MUST implement 
   * @see MoDataConverter#getName()
   */
  abstract public String getConverterNamePrefix(); 

  /**
   * Subclasses MUST implement 
   */
  abstract public UpgradeHandler getUpgradeHandler( WriteableConverterContext context );

}

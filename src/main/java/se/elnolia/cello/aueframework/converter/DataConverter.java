/*
 * Runs one MO data conversion when the MO framework calls convertMoData. It primes the context's
 * MO data source with the objects to move, lets the upgrade handler do the work, then deletes the
 * collected data under the caller's transaction. An AueException or AueRuntimeException is logged
 * with its root cause and rethrown as MoDataConversionException. Every log line is prefixed with
 * the converter name plus a fixed suffix.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Vector;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.AueRuntimeException;
import se.elnolia.cello.aueframework.common.TraceGroups;
import se.elnolia.cello.moframework.MoDataConversionException;
import se.elnolia.cello.moframework.MoDataConverter;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Concrete implementation of the MoDataConverter interface. 
 * The framework calls upon this MO data converter for performing
 * the MO data conversion.
 * 
 *
 */

public class DataConverter implements MoDataConverter {

  private WriteableConverterContext context;
  private String name;
  private UpgradeHandler handler;
  
  private static final boolean CONVERSION_SUCCESSFUL = false;
  private static final String CONVERTER_NAME_SUFFIX = " MO data converter";  
  
  public DataConverter(String name, UpgradeHandler handler, WriteableConverterContext context) {
  	this.name = name;
  	this.handler = handler;
  	this.context = context;
  }
          
  /** 
   * @see se.elnolia.cello.moframework.MoDataConverter#convertMoData(java.util.Vector, se.elnolia.cello.transaction.Coordinator)
   */  
  public boolean convertMoData(Vector objectsToMove, Coordinator tx) throws MoDataConversionException {
    long startTime = System.currentTimeMillis();
  	info("Starting MO data conversion.");
    // init is called before upgrade, so the handler works against a data source already set up
    // with objectsToMove.
    context.getMoDataSource().init(objectsToMove);
    try {
      handler.upgrade(context);
      // Deletion happens only after a successful upgrade; if the handler throws, the collected
      // data is left in place.
      deleteCollectedDataSource(tx);
    }
    catch (AueException e) {
      // handleException always throws, so the timing log and the return below are reached only
      // when no exception occurred.
      handleException(e, e.getRootCause());
    }
    catch (AueRuntimeException e) {
      handleException(e, e.getRootCause());
    }
    long endTime = System.currentTimeMillis();
    info("Conversion completed in " + (endTime - startTime) + "ms.");
    // Every normal completion returns this constant; failure is reported through the exception
    // instead.
    return CONVERSION_SUCCESSFUL;
  }

  private void deleteCollectedDataSource(Coordinator tx) throws AueException {
  	// A context without a collected data source is accepted; only a trace line is written.
  	if (context.getCollectedDataSource() == null) {
			trace("No collected data source found -- Ignored.");
		}
		else {
			trace("Deleting collected data.");
			context.getCollectedDataSource().delete(context, tx);				
		}
  }
  
  private void handleException(Throwable exception, Throwable rootCause) throws MoDataConversionException {
    context.getLogger().error(this.getClass(),
      " "+name+CONVERTER_NAME_SUFFIX + " : MO Data conversion failed.",exception);
    if(rootCause != null) {
      context.getLogger().error(this.getClass(),
      		" "+name+CONVERTER_NAME_SUFFIX + " : Root cause :",rootCause);
    }
  	// Example: name "Foo", message "step failed" and root message "timeout" give "Foo MO data
  	// converter : step failed : timeout"; without a root cause the last part is dropped.
  	throw new MoDataConversionException(name + CONVERTER_NAME_SUFFIX + " : " + exception.getMessage()
  		+ ((rootCause == null) ? "" : (" : " + rootCause.getMessage()))); 
  }

  private void trace(String msg) {
    context.getLogger().trace(TraceGroups.TRACE_FRAMEWORK, this.getClass(),
    		" "+name+CONVERTER_NAME_SUFFIX + " : " + msg);    	
  }

  private void info(String msg) {
    context.getLogger().info(this.getClass(),
    		" "+name+CONVERTER_NAME_SUFFIX + " : " + msg);    	
  }
  
}

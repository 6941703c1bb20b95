package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface defining an action to perform on a MO data instance.
 */
public interface MoDataAction {

  /**
   * Performs a change to a MO data object.
   */
  void perform(MoDataWrapper target, ConverterContext context, 
               Coordinator coordinator) 
               throws AueException;
}

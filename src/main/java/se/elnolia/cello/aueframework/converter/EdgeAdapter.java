package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.Edge;

/**
 * An Edge object that adapts a ConversionStep object to the Edge interface.
 * 
 *
 */
public class EdgeAdapter implements Edge
{

  private ConversionStep step;

  public EdgeAdapter(ConversionStep step )
  {
    this.step = step;
  }

  public String getFromRevision() 
  {
    return step.getFromRevision();
  }

  public String getToRevision() 
  {
    return step.getToRevision();
  }

  /**
   * Graph traversal has no effect here; the step is run later through getStep.
   */
  public void traverse(){
    // Do nothing, AueFramework doesn't need it (yet)
  }

  /**
    * Get the wrapped step
    *
    * @return ConversionStep the step wrapped
    */
  public ConversionStep getStep()
  {
    return step;
  }
}

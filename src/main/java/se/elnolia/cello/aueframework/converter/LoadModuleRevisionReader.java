/*
 * Reads the revision of the running load module that has a given product number. readRevision
 * follows the admClasspath reference list on the first Jvm MO and resolves each reference to its
 * MO through LdnUtilities.findMoInstance. It returns the productRevision of the first module whose
 * productNumber equals the expected value, and throws AueException when none does.
 */
package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.RevisionReader;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class LoadModuleRevisionReader implements RevisionReader {
  private MoDataAccessor accessor = null;
  private String expectedProductNumber = null;

  private static final String JVM = "Jvm";
  private static final String LOADMODULE = "LoadModule";
  private static final String JVM_ADM_CLASSPATH = "admClasspath";
  private static final String LM_PRODUCT_NO = "productNumber";
  private static final String LM_PRODUCT_REV = "productRevision";


  public LoadModuleRevisionReader(MoDataAccessor accessor,
                                  String expectedProductNumber) {
    this.accessor = accessor;
    this.expectedProductNumber = expectedProductNumber;
  }

  public String readRevision(Coordinator coordinator) throws AueException {
    // Needs at least one Jvm MO, and only the first one the accessor returns is read.
    MoDataWrapper jvm = ((MoDataWrapper) accessor.getByType(JVM).iterator().next());
    SequenceAttribute sequenceAttribute = (SequenceAttribute) jvm.getAttribute(JVM_ADM_CLASSPATH);
    Attribute referencesAsAttribute[] = (Attribute[])sequenceAttribute.getValue(null);
    for(int i=0; i<referencesAsAttribute.length; i++) {
      // Every classpath entry is cast to ReferenceAttribute, so the sequence must hold references
      // only.
      ReferenceAttribute referenceAttribute = (ReferenceAttribute)referencesAsAttribute[i];
      String loadModuleLdn = referenceAttribute.getReferenceAsLDN();
      MoDataWrapper loadModule = LdnUtilities.findMoInstance(accessor, loadModuleLdn);
      String productNumber = ((StringAttribute) loadModule.getAttribute(LM_PRODUCT_NO)).getValue(null);
      // Calling equals on the expected number means a null productNumber does not match. If
      // several modules share the number, classpath order decides which one wins.
      if (expectedProductNumber.equals(productNumber)) {
        return ((StringAttribute) loadModule.getAttribute(LM_PRODUCT_REV)).getValue(null);
      }

    }
    throw new AueException("Unable to find active load module with product number " +
                           expectedProductNumber + ". Double check classpath and/or "+
                           "Converter configuration.");
  }

}

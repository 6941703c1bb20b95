/*
 * Returns the Specification-Vendor attribute of the package that holds the given object's runtime
 * class, ignoring the coordinator.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public class MaPackageRevisionReader implements RevisionReader {

  private Object object;

  public MaPackageRevisionReader(Object object) {
    this.object = object;
  }
		
  public String readRevision(Coordinator c) {
    Package p = object.getClass().getPackage();
    return p.getSpecificationVendor();
  }
}

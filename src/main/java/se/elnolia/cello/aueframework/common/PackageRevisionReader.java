/*
 * Reads the Implementation-Version of a named Java package and fails with AueException when the
 * package cannot be found.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public class PackageRevisionReader implements RevisionReader {

  private String packageName;
  
  public PackageRevisionReader(String packageName) {
    this.packageName = packageName;
  }

  public String readRevision(Coordinator coordinator) throws AueException {
    // Package.getPackage only finds packages already defined through the caller's class loader. A
    // package found without that manifest attribute yields null rather than an exception.
    Package p = Package.getPackage(packageName);
    if (p != null) {
      return p.getImplementationVersion();
    } else {
      throw new AueException("Package " + packageName + " not found!");
    }
  }    
}

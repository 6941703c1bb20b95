/*
 * Parses a product string of the form CXC followed by seven digits. It keeps the original text for
 * toString and the parsed number for lookups. Invalid input is rejected in the constructor, so
 * every constructed instance has a valid number.
 */
package se.elnolia.cello.aueframework.common;

public class ProductNumber {
  
  private int numericalPart;
  private String cxc;
  
  public ProductNumber(String cxc) throws InvalidCXCStringException {
    this.cxc = cxc;
    extractNumericalPart();
  }
  
  public String toString() {
    return cxc;
  }

  public int getNumericalPart() {
    return numericalPart;
  }

  private void extractNumericalPart() throws InvalidCXCStringException {
    // Null is checked first so that startsWith is never called on null; fail always throws, so
    // control never falls through.
    if (cxc == null) {
      fail(cxc);
    }
    if (!cxc.startsWith("CXC")) {
      fail(cxc);
    }
    // The seven characters following the "CXC" prefix form the number
    try {
      // Exactly characters 3 through 9 are parsed, and any text after them is ignored:
      // CXC1234567/2 gives 1234567. A string shorter than ten characters, or non-digits such as
      // CXC12A4567, raise an exception that is turned into InvalidCXCStringException. A sign is
      // still accepted, so CXC-123456 gives -123456.
      numericalPart = Integer.parseInt(cxc.substring(3, 10));
    } catch (Exception e) {
      fail(cxc);
    }
  }
  
  private void fail(String cxc) throws InvalidCXCStringException {
    throw new InvalidCXCStringException(cxc);
  }
}

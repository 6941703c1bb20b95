/*
 * Reads a product's revision from the cmarev_r2 table, using the numeric part of the product
 * number as the row key. When no row exists for that key, it returns the fixed revision given at
 * construction instead.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public class MaDatabaseRevisionReader implements RevisionReader {

  private ProductNumber productNo;
  private StringDatabase database;
  private String fixedRevision;
	
  private static final String TABLE_NAME = "cmarev_r2";

  public MaDatabaseRevisionReader(AueContext context, ProductNumber productNo, String fixedRevision) {
    // The database is taken from the context once, so the context must already have it set when
    // this reader is built.
    this.database = context.getStringDatabase();
    this.productNo = productNo;
    this.fixedRevision = fixedRevision;
  }
		
  public String readRevision(Coordinator coordinator) throws AueException {

    // For a product number CXC1234567, the key is 1234567.
    int cxcNumber = productNo.getNumericalPart();
    StringTable table = database.getTable(TABLE_NAME);
    // The existence check and the read each open their own connection, so two round trips happen
    // when the row exists.
    if (table.primaryKeyExists(cxcNumber)) {
      // Get revision->CXC mapping from MA-database
      return table.readRow(cxcNumber, coordinator);
    } else {
      // Use a fixed revision
      return fixedRevision;
    }
  }
}

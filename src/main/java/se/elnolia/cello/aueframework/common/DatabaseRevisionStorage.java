/*
 * Keeps a single revision string in one fixed row of a named table and serves both writes and
 * reads of it. Each call goes through the database's table lookup, and the caller's coordinator is
 * passed on to the row operation.
 */
package se.elnolia.cello.aueframework.common;

import se.elnolia.cello.transaction.Coordinator;

public class DatabaseRevisionStorage implements RevisionWriter,
		RevisionReader {

	private StringDatabase database = null;
	private String tableName = null;
	/**
	 * Every revision shares this key, so each write replaces the previous one and a read returns
	 * the latest.
	 */
	private static final int PRIMARY_KEY = 1;

	public DatabaseRevisionStorage(StringDatabase database, String tableName) {
		this.database = database;
		this.tableName = tableName;
	}

	public void writeRevision(String revision, Coordinator coordinator) throws AueException {
		getTable().writeRow(PRIMARY_KEY, revision, coordinator);
	}

	public String readRevision(Coordinator coordinator) throws AueException {
		return getTable().readRow(PRIMARY_KEY, coordinator);
	}

	/**
	 * The table is fetched again on every read and write, so the table name is only resolved when
	 * it is used.
	 */
	private StringTable getTable() throws AueException {
		return database.getTable(tableName);
	}
}

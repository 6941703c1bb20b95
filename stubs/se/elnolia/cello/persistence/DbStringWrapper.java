// Stand-in for the node platform's string database: named tables of int-keyed strings, in memory.
// The in-memory tables need no connection, so connecting and disconnecting do nothing.
package se.elnolia.cello.persistence;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DbStringWrapper {

    private static final Map<String, TreeMap<Integer, String>> TABLES =
            new HashMap<String, TreeMap<Integer, String>>();

    private final String table;

    public DbStringWrapper(String table) throws DbAccessException {
        this.table = table;
    }

    public void connectToDatabase() throws DbAccessException {
    }

    public void disconnectFromDatabase() throws DbAccessException {
    }

    public int[] retrieveAllPrimaryKeys() throws DbAccessException {
        synchronized (TABLES) {
            int[] keys = new int[rows().size()];
            int i = 0;
            for (Integer key : rows().keySet()) {
                keys[i++] = key;
            }
            return keys;
        }
    }

    public String retrieveRow(int key) throws DbAccessException {
        synchronized (TABLES) {
            return existingRow(key);
        }
    }

    public void createRow(int txId, int key, String value) throws DbAccessException {
        synchronized (TABLES) {
            if (rows().containsKey(key)) {
                throw new DbAccessException("Row " + key + " already exists in " + table);
            }
            rows().put(key, value);
        }
    }

    public void updateRow(int txId, int key, String value) throws DbAccessException {
        synchronized (TABLES) {
            existingRow(key);
            rows().put(key, value);
        }
    }

    public void deleteRow(int txId, int key) throws DbAccessException {
        synchronized (TABLES) {
            existingRow(key);
            rows().remove(key);
        }
    }

    public void deleteTable(int txId) throws DbAccessException {
        synchronized (TABLES) {
            TABLES.remove(table);
        }
    }

    private TreeMap<Integer, String> rows() {
        TreeMap<Integer, String> rows = TABLES.get(table);
        if (rows == null) {
            rows = new TreeMap<Integer, String>();
            TABLES.put(table, rows);
        }
        return rows;
    }

    private String existingRow(int key) throws DbAccessException {
        if (!rows().containsKey(key)) {
            throw new DbAccessException("No row " + key + " in " + table);
        }
        return rows().get(key);
    }
}

// Stand-in for the node platform's string database.
package se.elnolia.cello.persistence;

public class DbAccessException extends Exception {

    public DbAccessException(String message) {
        super(message);
    }
}

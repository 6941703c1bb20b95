// Stand-in for the node platform's transaction service: the states of a transaction.
package se.elnolia.cello.transaction;

public enum Status {
    ACTIVE, COMMITTED, ROLLEDBACK
}

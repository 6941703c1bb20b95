// Stand-in for the node platform's upgrade control: a class that the node's dynamic class loader binds to an AUE.
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface DynamicClass {

    void init();

    void terminate();
}

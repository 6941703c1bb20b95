// Stand-in for the node platform's MO framework: a plug-in that the node calls init() then start() on.
package se.elnolia.cello.moframework;

public interface Mopplet {

    void init();

    void start();
}

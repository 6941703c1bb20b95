// Stand-in for the node platform's transaction service: the handle of a created transaction.
package se.elnolia.cello.transaction;

public class Control {

    private final Coordinator coordinator;

    Control(Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    public Coordinator getCoordinator() {
        return coordinator;
    }

    public Terminator getTerminator() {
        return new Terminator(coordinator);
    }
}

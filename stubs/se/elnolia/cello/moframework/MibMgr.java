// Stand-in for the node platform's MO framework: gives the MIB, whose root MO is ManagedElement=1.
package se.elnolia.cello.moframework;

public class MibMgr {

    private static final MibMgr INSTANCE = new MibMgr();

    public static MibMgr instance() {
        return INSTANCE;
    }

    public Mib getMib() {
        return new Mib();
    }
}

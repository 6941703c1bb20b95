// Stand-in for the node platform's MO framework: the node's MO tree.
package se.elnolia.cello.moframework;

public class Mib {

    public ManagedObject getRootMo() {
        return MoRepository.instance().lookup(MoRepository.ROOT_LDN);
    }
}

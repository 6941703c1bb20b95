// Stand-in for the node platform's MO framework: picks the MOs that MoRepository.select returns.
package se.elnolia.cello.moframework;

public interface MoFilter {

    boolean accept(ManagedObject mo);
}

// Stand-in for the node platform's MO framework: the live MOs, kept by LDN, with the root MO ManagedElement=1.
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoRepository {

    static final String ROOT_LDN = "ManagedElement=1";
    private static final MoRepository INSTANCE = new MoRepository();
    private final Map<String, ManagedObjectBase> mos = new LinkedHashMap<String, ManagedObjectBase>();

    static {
        try {
            new ManagedObjectBase(ROOT_LDN);
        } catch (MoNameAlreadyTakenException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MoRepository instance() {
        return INSTANCE;
    }

    /**
     * Null when there is no MO with the LDN.
     */
    public synchronized ManagedObject lookup(String ldn) {
        return mos.get(ldn);
    }

    public synchronized MoIterator lookupType(String type) {
        List<ManagedObject> found = new ArrayList<ManagedObject>();
        for (ManagedObjectBase mo : mos.values()) {
            if (mo.getType().equals(type)) {
                found.add(mo);
            }
        }
        return new MoIterator(found);
    }

    /**
     * The MOs at or under root, at most scope levels down (a negative scope has no limit), that
     * the filter accepts.
     */
    public synchronized MoIterator select(ManagedObject root, int scope, MoFilter filter) {
        String rootLdn = root.getLocalDistinguishedName();
        List<ManagedObject> found = new ArrayList<ManagedObject>();
        for (ManagedObjectBase mo : mos.values()) {
            String ldn = mo.getLocalDistinguishedName();
            boolean inTree = ldn.equals(rootLdn) || ldn.startsWith(rootLdn + ",");
            int depth = ldn.split(",").length - rootLdn.split(",").length;
            if (inTree && (scope < 0 || depth <= scope) && filter.accept(mo)) {
                found.add(mo);
            }
        }
        return new MoIterator(found);
    }

    synchronized void add(ManagedObjectBase mo) throws MoNameAlreadyTakenException {
        if (mos.containsKey(mo.getLocalDistinguishedName())) {
            throw new MoNameAlreadyTakenException(mo.getLocalDistinguishedName());
        }
        mos.put(mo.getLocalDistinguishedName(), mo);
    }

    synchronized void remove(ManagedObjectBase mo) {
        mos.remove(mo.getLocalDistinguishedName());
    }
}

// Stand-in for the node platform's MO framework: keeps the MO factories by MO type.
package se.elnolia.cello.moframework;

import java.util.HashMap;
import java.util.Map;

public class MoFactoryMgr {

    private static final MoFactoryMgr INSTANCE = new MoFactoryMgr();
    private final Map<String, MoFactory> factories = new HashMap<String, MoFactory>();

    public static MoFactoryMgr instance() {
        return INSTANCE;
    }

    public synchronized void register(MoFactory factory, String type) {
        factories.put(type, factory);
    }

    /**
     * Null when no factory is registered for the type.
     */
    public synchronized MoFactory lookup(String type) {
        return factories.get(type);
    }
}

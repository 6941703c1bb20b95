// Stand-in for the node platform's MO framework: a live MO, kept in the MO repository by its LDN
// (parent's LDN + "," + type + "=" + identity). getAttribute and setAttribute reach the MO's own
// accessor for the attribute where it has one (setData for "data"); other attributes are just kept.
package se.elnolia.cello.moframework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

public class ManagedObjectBase implements ManagedObject {

    private final String ldn;
    private final String type;
    private final Map<String, Object> values = new HashMap<String, Object>();
    private boolean removed = false;

    public ManagedObjectBase(ManagedObject parent, String type, String identity, Coordinator tx)
            throws MoNameAlreadyTakenException, TransactionRequiredException {
        MoData.requireActive(tx);
        this.type = type;
        this.ldn = (parent == null ? "" : parent.getLocalDistinguishedName() + ",") + type + "="
                + identity;
        MoRepository.instance().add(this);
    }

    /**
     * Recovers an MO under the LDN of its stored MO data.
     */
    public ManagedObjectBase(String ldn) throws MoNameAlreadyTakenException {
        this.ldn = ldn;
        String rdn = ldn.substring(ldn.lastIndexOf(',') + 1);
        this.type = rdn.substring(0, rdn.indexOf('='));
        MoRepository.instance().add(this);
    }

    public String getType() {
        return type;
    }

    public String getLocalDistinguishedName() {
        return ldn;
    }

    public String getNamingAttributeValue() {
        return ldn.substring(ldn.lastIndexOf('=') + 1);
    }

    public Object getAttribute(String name, Coordinator tx) throws MoAccessException {
        Method getter = accessor("get", name, 1);
        return getter == null ? values.get(name) : invoke(getter, tx);
    }

    public void setAttribute(String name, Object value, Coordinator tx) throws MoAccessException {
        Method setter = accessor("set", name, 2);
        if (setter == null) {
            values.put(name, value);
        } else {
            invoke(setter, value, tx);
        }
    }

    public void delete(Coordinator tx) throws MoAccessException {
        MoData.requireActive(tx);
        MoRepository.instance().remove(this);
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    private Method accessor(String prefix, String attribute, int parameters) {
        String name = prefix + Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == parameters) {
                return method;
            }
        }
        return null;
    }

    private Object invoke(Method method, Object... arguments) throws MoAccessException {
        try {
            return method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof MoAccessException) {
                throw (MoAccessException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

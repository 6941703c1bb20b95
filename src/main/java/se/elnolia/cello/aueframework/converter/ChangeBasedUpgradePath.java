package se.elnolia.cello.aueframework.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.aueframework.common.AueException;

/**
 * This implementation of the UpgradePath interface works by collecting a set of
 * changes to apply to bring a Node from one state to another. The changes are
 * applied in a particular order (to be specified by the implementation class)
 * to bring the Node from the from-state to the to-state.
 * 
 * 
 */
public class ChangeBasedUpgradePath implements UpgradePath
{
    /**
     * Insertion order is kept, and execute applies the changes in that order.
     */
    private Collection changes = new ArrayList();


    /**
     * Creates an empty (light) upgrade path.
     * 
     */
    public ChangeBasedUpgradePath()
    {
    }


    /**
     * Creates a heavy upgrade path, bootstrapped with a set of changes.
     * 
     * @param changes
     *            the changes to the node needed to bring from one state to
     *            another.
     */
    public ChangeBasedUpgradePath(Collection changes)
    {
        // Copies the given changes, so later changes to the caller's collection do not affect this
        // path.
        this.changes.addAll(changes);
    }


    /**
     * Adds a change to the upgrade path.
     * 
     * @param change
     *            the change that needs to be applied to bring the node from one
     *            state to another.
     */
    public void add(ChangeSet change)
    {
        this.changes.add(change);
    }


    /*
     * (non-Javadoc)
     * 
     * @see se.elnolia.cello.aueframework.converter.UpgradePath#execute(se.elnolia.cello.aueframework.converter.ConverterContext)
     */
    public void execute(ConverterContext context) throws AueException
    {
        // Changes are applied in order; the first AueException stops execution and leaves later
        // changes unapplied.
        for (final Iterator iter = changes(); iter.hasNext();)
        {
            final ChangeSet change = (ChangeSet) iter.next();
            change.apply(context);
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see se.elnolia.cello.aueframework.converter.UpgradePath#changes()
     */
    public Iterator changes()
    {
        return changes.iterator();
    }
}

package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.aueframework.common.AueException;

/**
 *
 * This class defines an object that can be used to calculate upgrade paths for
 * software upgrades.
 *
 */
public class ConversionTree implements UpgradePathCalculator
{
    private ModularStep[] steps      = null;
    private ChangeSetComparator comparator = null;

    public static final ChangeSetComparator DEFAULT_COMPARATOR =
        new ClassComparator();
    
    /**
     * Decides when a from-state change counts as already present in the to-state.
     */
    public static interface ChangeSetComparator
    {
        boolean areEquivalent(ChangeSet one, ChangeSet other);
    }
    
    public static class ClassComparator implements ChangeSetComparator
    {
        public boolean areEquivalent(final ChangeSet one, final ChangeSet other)
        {
            // By default two changes are equivalent only if they have exactly the same runtime
            // class; instance state is ignored.
            return (one.getClass() == other.getClass());
        }
    }

    public ConversionTree(final ModularStep[] steps)
    {
        this(steps, DEFAULT_COMPARATOR);
    }
    
    public ConversionTree(final ModularStep[] steps,
        final ChangeSetComparator comparator)
    {
        this.steps = steps;
        this.comparator = comparator;
    }

    /**
     * @see se.elnolia.cello.aueframework.converter.UpgradePathCalculator#findUpgradePath(java.lang.String,
     *      java.lang.String,
     *      se.elnolia.cello.aueframework.converter.ConverterContext)
     */
    public UpgradePath findUpgradePath(final String fromRevision,
            final String toRevision, final ConverterContext context)
            throws AueException
    {
        // The to-state changes are gathered oldest first, which is the order
        // ChangeBasedUpgradePath will apply them.
        final Collection toChanges = collectChangesInToState(toRevision);

        final Collection fromChanges = collectChangesInFromState(fromRevision);

        for(final Iterator iter = fromChanges.iterator(); iter.hasNext();)
        {
            // Each change already in the from-state cancels one equivalent to-state change; a
            // from-state change with no match means the to-state cannot be reached.
            if(!(remove(toChanges, iter.next())))
            {
                throw new AueException("Unable to find an upgrade path from " +
                    fromRevision + " to " + toRevision +", the" +
                    " from-state has changes that the to-state doesn't.");
            }
        }

        // What remains is the set of changes the node still lacks.
        return new ChangeBasedUpgradePath(toChanges);
    }

    /**
     * Removes at most one equivalent element, so duplicate changes in the to-state are cancelled
     * one at a time.
     */
    private boolean remove(final Collection collection, final Object element)
    {
        // Do this manually, so we can use our own comparator method
        // instead of the equals() method.
        for(final Iterator iter = collection.iterator(); iter.hasNext();)
        {
            if(comparator.areEquivalent((ChangeSet)iter.next(),
                (ChangeSet)element))
            {
                iter.remove();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the first step whose to-revision matches, or null; a revision reached by several
     * steps uses only the first in array order.
     */
    public ModularStep findStepTo(final String toRevision)
    {
        for (int i = 0; i < steps.length; i++)
        {
            if (steps[i].getToRevision().equals(toRevision))
            {
                return steps[i];
            }
        }
        // Revision not in a ModularStep.
        return null;
    }

    /**
     * Returns all changes included in the to-state of the Node.
     *
     * @param toRevision
     *            the revision of the to-state.
     * @return a collection with changes that should be applied to the Node.
     * @throws AueException
     *             if the to-state cannot be reached.
     */
    private Collection collectChangesInToState(final String toRevision)
            throws AueException
    {
        final LinkedList changes = new LinkedList();

        ModularStep step = findStepTo(toRevision);
        // A revision that is only a from-revision is a valid root with no changes; a revision that
        // appears nowhere in the steps is rejected.
        if(step == null && !existsAsFromRevision(toRevision))
        {
            throw new AueException("Unknown to-revision " +
                toRevision);
        }

        // Walks back through the predecessor chain to the root. A cycle in the steps would make
        // this loop forever.
        while (step != null)
        {
            final ChangeSet[] stepChanges = step.changes();
            final int numStepChanges = stepChanges.length;
            // Going backwards with addFirst keeps each step's own order while putting earlier
            // steps in front: a step [a,b] then its predecessor [c,d] gives [c,d,a,b].
            for (int i = numStepChanges - 1; i >= 0; i--)
            {
                // Add the changes in reverse order.
                changes.addFirst(stepChanges[i]);
            }
            step = findStepTo(step.getFromRevision());
        }

        return changes;
    }

    /**
     * Returns all changes included in the from-state of the Node.
     *
     * @param fromRevision
     *            the revision of the from-state.
     * @return a collection with changes that should be removed from the Node.
     * @throws AueException
     *             if the from-state cannot be reached.
     */
    private Collection collectChangesInFromState(final String fromRevision)
        throws AueException
    {
        // A HashSet is used because order does not matter here; changes that are equal under
        // equals are kept only once.
        final Collection changes = new HashSet();

        ModularStep step = findStepTo(fromRevision);
        if(step == null && !existsAsFromRevision(fromRevision))
        {
            throw new AueException("Unknown from-revision " +
                fromRevision);
        }

        while (step != null)
        {
            final ChangeSet[] stepChanges = step.changes();
            final int numStepChanges = stepChanges.length;
            for (int i = 0; i < numStepChanges; i++)
            {
                changes.add(stepChanges[i]);
            }

            step = findStepTo(step.getFromRevision());
        }

        return changes;
    }

    private boolean existsAsFromRevision(final String revision)
    {
        for(int i = 0; i < steps.length; i++)
        {
            if(steps[i].getFromRevision().equals(revision))
            {
                return true;
            }
        }
        return false;
    }
}

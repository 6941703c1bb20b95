/*
 * Computes upgrade paths by turning conversion steps into edges of a directed revision graph and
 * asking that graph for the shortest path between two revisions. The graph is built on the first
 * call and kept for later calls. The edges of the found path are unwrapped back into
 * ConversionSteps and handed, in path order, to UpgradePathImpl.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.DirectedRevisionGraph;
import se.elnolia.cello.aueframework.common.Edge;

public class ConversionGraph implements UpgradePathCalculator
{
    private DirectedRevisionGraph graph        = null;
    private ConversionStep[]      steps        = null;
    private RevisionApproximator  approximator = null;


    public ConversionGraph(final ConversionStep[] steps,
            final RevisionApproximator approximator)
    {
        this.steps = steps;
        this.approximator = approximator;
    }


    /**
     * Falls back to SimpleRevisionApproximator when no approximator is supplied.
     */
    public ConversionGraph(final ConversionStep[] steps)
    {
        this(steps, new SimpleRevisionApproximator());
    }


    /**
     * @see UpgradePathCalculator
     */
    public UpgradePath findUpgradePath(final String fromRevision,
            final String toRevision,
            final ConverterContext context) throws AueException
    {
        // Because the graph is cached, the context passed to the first call stays bound inside its
        // ApproximatorAdapter. That context is used for approximation logging on every later call.
        if (graph == null)
        {
            // A graph hasn't been calculated. Create it.
            final ArrayList edges = new ArrayList();
            for (int i = 0; i < steps.length; i++)
            {
                // Every step is an edge; empty steps can also be traversed
                // in the reverse direction.
                edges.add(new EdgeAdapter(steps[i]));
                if (steps[i] instanceof EmptyConversionStep)
                {
                    // An empty step from A to B also yields a B-to-A edge, so a path may cross
                    // such a revision jump in either direction.
                    edges.add(new EdgeAdapter(new EmptyConversionStep(
                            steps[i].getToRevision(),
                            steps[i].getFromRevision())));
                }
            }
            graph = new DirectedRevisionGraph((Edge[]) edges.toArray(new Edge[edges.size()]),
                    new ApproximatorAdapter(approximator, context));
        }

        // Now that we have the graph, find the path that we're looking for.
        final List path = graph.findShortestPath(fromRevision, toRevision);

        // Extract the ConversionSteps from the EdgeAdapters.
        final ArrayList steps = new ArrayList(path.size());
        for (final Iterator iter = path.iterator(); iter.hasNext();)
        {
            // Every edge in the graph is an EdgeAdapter, so this cast holds and recovers the
            // original step.
            final ConversionStep step = ((EdgeAdapter) iter.next()).getStep();
            steps.add(step);
        }

        return new UpgradePathImpl(steps);
    }
}

/*
 * Adapts a converter-side RevisionApproximator, which needs a ConverterContext, to the common
 * two-argument approximator interface. It binds one context at construction, passes it on every
 * call, and logs whenever a substituted revision is chosen.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;

public class ApproximatorAdapter implements
        se.elnolia.cello.aueframework.common.RevisionApproximator
{
    private RevisionApproximator approx = null;
    private ConverterContext     context     = null;


    public ApproximatorAdapter(RevisionApproximator approx,
            ConverterContext context)
    {
        this.approx = approx;
        this.context = context;
    }


    /**
     * @see se.elnolia.cello.aueframework.common.RevisionApproximator#getApproximation(java.lang.String,
     *      java.util.Collection)
     */
    public String getApproximation(String revision, Collection supported)
    {
        // A null result, or one equal to the requested revision, is returned silently. Only a
        // different revision, e.g. 2.1 answered with 2.0, produces an info log line.
        String result = approx.getApproximation(revision, supported, context);
        if (result != null && !result.equals(revision))
        {
            // Log when a different, supported revision is used instead.
            context.getLogger().info(
                    getClass(),
                    "Assuming revision " + revision
                            + " is equivalent to supported revision " + result);
        }
        return result;
    }

}

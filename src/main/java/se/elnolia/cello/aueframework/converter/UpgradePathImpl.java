package se.elnolia.cello.aueframework.converter;

import java.util.List;
import java.util.ListIterator;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.Logger;
import se.elnolia.cello.aueframework.common.TraceGroups;

/**
 * Default implementation of {@link UpgradePath}.
 * 
 */
public class UpgradePathImpl implements UpgradePath {
	/**
	 * The steps run in list order, so each step's from revision should follow the previous step's
	 * to revision.
	 */
	private List path;

	/**
	 * Constructs an UpgradePathImpl instance.
	 * 
	 * @param path
	 *            the conversion steps in the path
	 */
	public UpgradePathImpl(List path) {
		this.path = path;
	}

	/**
	 * Executes an upgrade by executing each conversion step along the path.
	 * 
	 * @param ctx
	 */
	public void execute(ConverterContext ctx) throws AueException {
		ListIterator it;
		ConversionStep convStep;
		Logger log = ctx.getLogger();
		log.trace(TraceGroups.TRACE_FRAMEWORK, this.getClass(), "Executing upgrade path:");
		for (it = path.listIterator(); it.hasNext();) {
			convStep = (ConversionStep) it.next();
			log.trace(TraceGroups.TRACE_FRAMEWORK, this.getClass(),
					"Converting data from " + convStep.getFromRevision()
							+ " to " + convStep.getToRevision() + " using "
							+ convStep.getClass().getName());
			// A failing step throws out at once; earlier steps are not undone here and the success
			// trace is not logged.
			convStep.convert(ctx);
		}
		log.trace(TraceGroups.TRACE_FRAMEWORK, this.getClass(),
				"Successfully executed upgrade path.");
	}

	/**
	 * This method gives access to the conversion steps which constitute the
	 * upgrade path.
	 * 
	 * @return the conversion steps
	 */
	List getPath() {
		return path;
	}
}

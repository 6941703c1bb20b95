package se.elnolia.cello.aueframework;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import se.elnolia.cello.aueframework.common.Environment;
import se.elnolia.cello.aueframework.converter.DataConverterMopplet;
import se.elnolia.cello.aueframework.converter.LdnUtilities;
import se.elnolia.cello.aueframework.converter.UpgradeHandler;
import se.elnolia.cello.aueframework.converter.WriteableConverterContext;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionService;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * The node's part in the tests, on the platform stand-ins in stubs/.
 */
public class NodeFixture {

    public static Coordinator transaction() throws Exception {
        // Each call makes a new transaction with a 60-second timeout; nothing here commits it.
        return TransactionServiceImpl.instance().getTransactionFactory().create(60).getCoordinator();
    }

    /** Stored MO data, typed by the last part of its LDN. */
    public static MoData moData(String ldn, int revision, Attribute... attributes) throws Exception {
        // The type comes from the last LDN part, so "ManagedElement=1,Cell=3" gives "Cell".
        MoData data = new MoData(ldn, LdnUtilities.getTypeFromLdn(ldn), true, transaction());
        for (Attribute attribute : attributes) {
            data.registerPersistentAttr(attribute);
        }
        data.setRevision(revision);
        return data;
    }

    /** The LDNs that the elements of a sequence of references refer to. */
    public static List<String> references(SequenceAttribute sequence) {
        List<String> ldns = new ArrayList<String>();
        for (Attribute element : sequence.getValue(null)) {
            // Throws ClassCastException if the sequence holds any element that is not a
            // ReferenceAttribute.
            ldns.add(((ReferenceAttribute) element).getReferenceAsLDN());
        }
        return ldns;
    }

    /**
     * The context that DataConverterMopplet.init() sets up, with its MO data source over the given
     * MO data as DataConverter.convertMoData hands it on.
     */
    public static WriteableConverterContext converterContext(MoData... data) {
        // A one-element array lets the anonymous mopplet hand out the context, because a captured
        // local must stay effectively final.
        final WriteableConverterContext[] context = new WriteableConverterContext[1];
        new DataConverterMopplet() {
            public String getConverterNamePrefix() {
                return "Test";
            }

            public UpgradeHandler getUpgradeHandler(WriteableConverterContext converterContext) {
                context[0] = converterContext;
                // Only the context that init() passes in is needed; the handler is never used.
                return null;
            }
        }.init();
        // This must follow init(), which is what supplies the context. The source gets a new
        // Vector filled from the arguments.
        context[0].getMoDataSource().init(new Vector<MoData>(Arrays.asList(data)));
        return context[0];
    }

    /**
     * The node's transaction service and environment, as a test wants them: creates listed in
     * rolledBack fail, those listed in expired time out at once, and nothing really sleeps.
     */
    public static class Services implements TransactionService, TransactionFactory, Environment {

        public final List<Integer> rolledBack = new Vector<Integer>();
        public final List<Integer> expired = new Vector<Integer>();
        public final List<Long> sleeps = new Vector<Long>();
        /**
         * Counts every create from 1, so rolledBack and expired hold ordinals. For example,
         * expired = [2] gives the second create a timeout of 0.
         */
        private int creates = 0;

        public TransactionFactory getTransactionFactory() {
            return this;
        }

        public Control create(int timeoutSeconds) throws TransactionRolledBackException {
            creates++;
            // A rolled-back create still counts, so later ordinals stay in step.
            if (rolledBack.contains(creates)) {
                throw new TransactionRolledBackException("create " + creates + " rolled back");
            }
            return TransactionServiceImpl.instance().create(expired.contains(creates) ? 0 : timeoutSeconds);
        }

        /**
         * Records the delay instead of sleeping, so a test can check retry delays without waiting.
         */
        public void sleep(long msec) {
            sleeps.add(msec);
        }

        /**
         * Runs the target on the calling thread, so the test sees its effects as soon as start
         * returns.
         */
        public void start(Runnable target, String name) {
            target.run();
        }
    }
}

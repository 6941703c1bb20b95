/*
 * Tests the collector side of the framework. Collector mopplets are started through init and
 * start, and triggers are indicated through TriggerCentral. RecordingMaster gathers the reports of
 * one participator and releases a latch on its confirmation. Retries are driven by
 * NodeFixture.Services, which numbers transaction creations and records sleeps instead of
 * sleeping. The remaining tests cover the collector MO writers and actions, MO recovery, load
 * module revision reading, CollectorGraph and AttrListImpl. Stored MO data is shared across tests
 * through MoDataConvMgr, which is why most tests use their own collector name.
 */
package se.elnolia.cello.aueframework.collector;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static se.elnolia.cello.aueframework.NodeFixture.moData;
import static se.elnolia.cello.aueframework.NodeFixture.transaction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.elnolia.cello.aueframework.NodeFixture.Services;
import se.elnolia.cello.aueframework.collector.actions.CreateCollectorMo;
import se.elnolia.cello.aueframework.collector.actions.DeleteCollectorMo;
import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.FixedRevisionReader;
import se.elnolia.cello.aueframework.common.TransactionWrapperFactoryImpl;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoDataConvMgr;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.upgradepackage.main.interfaces.TriggerCentral;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMasterExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;

public class CollectorTest {

    /** The node's upgrade control: records what one participator reports. */
    static class RecordingMaster implements UpgradeMasterExtended {

        /**
         * Every started mopplet takes part in an indicated trigger, so reports from any
         * participator with another name are ignored.
         */
        final String participator;
        final List<String> reports = new Vector<String>();
        /**
         * Only the first confirmation from the named participator releases this latch. Progress
         * reports are recorded but do not release it.
         */
        final CountDownLatch confirmed = new CountDownLatch(1);

        RecordingMaster(String participator) {
            this.participator = participator;
        }

        public void triggerConfirmed(UpgradeParticipator from, String trigger, boolean status) {
            record(from, trigger + " " + status, true);
        }

        public void triggerConfirmed(UpgradeParticipator from, String trigger, int status, String[] details) {
            record(from, trigger + " " + status + " " + Arrays.toString(details), true);
        }

        public void triggerProgress(UpgradeParticipator from, String trigger, String[] details) {
            record(from, "progress " + Arrays.toString(details), false);
        }

        private void record(UpgradeParticipator from, String report, boolean confirmation) {
            if (from.participatorName().equals(participator)) {
                reports.add(report);
                if (confirmation) {
                    confirmed.countDown();
                }
            }
        }

        /**
         * This waits at most 10 seconds and fails the test on timeout. It returns the live list,
         * so reports arriving later would still appear in it.
         */
        List<String> awaitConfirmation() throws InterruptedException {
            assertTrue(confirmed.await(10, TimeUnit.SECONDS));
            return reports;
        }
    }

    /** An application's collector: the given actions for one trigger, data written to MO "name". */
    static class TestCollectorMopplet extends DataCollectorMopplet {

        final String name;
        final String trigger;
        final DataCollectorAction[] actions;
        /**
         * This is captured when init asks for the handler, so tests can drive handlers directly on
         * the mopplet's real context.
         */
        WriteableCollectorContext context;

        TestCollectorMopplet(String name, String trigger, DataCollectorAction... actions) {
            this.name = name;
            this.trigger = trigger;
            this.actions = actions;
        }

        public String getCollectorNamePrefix() {
            return name;
        }

        /**
         * Each action is added for the single trigger in the order the actions were given, and
         * that is the order they run on that trigger.
         */
        public CollectorHandler getCollectorHandler(WriteableCollectorContext context) {
            this.context = context;
            context.setDataWriter(new DataCollectorMoDataWriter(name));
            ActionCollectorHandler handler = new ActionCollectorHandler(new FixedRevisionReader("R1A"));
            for (DataCollectorAction action : actions) {
                handler.add(action, trigger);
            }
            return handler;
        }
    }

    static TestCollectorMopplet start(String name, String trigger, DataCollectorAction... actions) {
        TestCollectorMopplet mopplet = new TestCollectorMopplet(name, trigger, actions);
        mopplet.init();
        mopplet.start();
        return mopplet;
    }

    /**
     * The participator name is the collector's prefix followed by " data collector", for example
     * "Job data collector" for the collector "Job".
     */
    static List<String> indicate(String participator, String trigger) throws InterruptedException {
        RecordingMaster master = new RecordingMaster(participator);
        TriggerCentral.subscribeAdmin().indicateTrigger(master, trigger);
        return master.awaitConfirmation();
    }

    /** The stored MO data with the LDN, which must be there exactly once. */
    static MoData stored(String ldn) throws Exception {
        MoData found = null;
        for (Object data : MoDataConvMgr.instance().convert(transaction())) {
            if (((MoData) data).getLocalDistinguishedName().equals(ldn)) {
                assertNull("stored twice: " + ldn, found);
                found = (MoData) data;
            }
        }
        return found;
    }

    static String value(MoData data, String attribute) {
        return ((StringAttribute) data.getAttribute(attribute)).getValue(null);
    }

    /**
     * The order record, progress, write, record means record runs twice, and the two runs must see
     * different transaction IDs. The progress report arrives before the "JOB true" confirmation.
     * The written key ends up in the MO data of ManagedElement=1,DataCollector=Job.
     */
    @Test
    public void collectsOnTheTriggerInOneCommittedTransactionPerActionAndConfirms() throws Exception {
        final List<Coordinator> transactions = new Vector<Coordinator>();
        final List<String> revisions = new Vector<String>();
        DataCollectorAction record = (context, tx, revision) -> {
            transactions.add(tx);
            revisions.add(revision);
        };
        DataCollectorAction progress = (context, tx, revision) -> context.getCurrentTrigger()
                .reportProgress(new String[] { "half" });
        DataCollectorAction write = (context, tx, revision) -> context.getDataWriter()
                .writeData(new StringAttribute("key", false, "collected"), context, tx);
        start("Job", "JOB", record, progress, write, record);

        assertEquals(asList("progress [half]", "JOB true"), indicate("Job data collector", "JOB"));
        assertEquals(asList("R1A", "R1A"), revisions);
        assertNotEquals(transactions.get(0).getTransactionID(), transactions.get(1).getTransactionID());
        assertEquals(Status.COMMITTED, transactions.get(0).getStatus());
        assertEquals("collected", value(stored("ManagedElement=1,DataCollector=Job"), "key"));
    }

    /**
     * The first action throws, so the second never runs. The confirmation uses the int overload
     * with status 0. Its details are one "class: message" text for the exception and for its
     * cause, joined as the expected string shows.
     */
    @Test
    public void aFailedActionStopsTheCollectionAndConfirmsFalseWithTheErrorTexts() throws Exception {
        final List<String> ran = new Vector<String>();
        start("Fail", "FAIL", (context, tx, revision) -> {
            throw new AueException("collect failed", new IllegalStateException("disk full"));
        }, (context, tx, revision) -> ran.add(revision));

        assertEquals(asList("FAIL 0 [" + AueException.class.getName() + ": collect failed, "
                + "java.lang.IllegalStateException: disk full]"), indicate("Fail data collector", "FAIL"));
        assertTrue(ran.isEmpty());
    }

    /**
     * The revision reader always throws. For trigger OTHER no action is registered and collect
     * returns normally, so the revision was not read. For T, the reader's exception surfaces
     * before the action's fail("ran") could run.
     */
    @Test
    public void actionsRunOnlyForTheirTriggerAndTheRevisionIsReadOnlyWhenThereAreSome() throws Exception {
        ActionCollectorHandler handler = new ActionCollectorHandler(coordinator -> {
            throw new AueException("revision read");
        });
        handler.add((context, tx, revision) -> fail("ran"), "T");
        WriteableCollectorContext context = start("Lookup", "L").context;
        context.setCurrentTrigger(new Trigger("OTHER", null));
        handler.collect(context);
        context.setCurrentTrigger(new Trigger("T", null));
        try {
            handler.collect(context);
            fail();
        } catch (AueException e) {
            assertEquals("revision read", e.getMessage());
        }
    }

    @Test
    public void uciV1DropsProgressAndEarlyConfirmationsAndMapsAWarningToOk() {
        final List<String> indicated = new Vector<String>();
        UCI_v1_Proxy proxy = new UCI_v1_Proxy(new CollectorUpgradeParticipator() {
            public void triggerIndicated(String trigger) {
                indicated.add(trigger);
            }

            public String participatorName() {
                return "V1";
            }
        });
        // This confirmation arrives before triggerIndicated has supplied a master, and it is not
        // recorded.
        proxy.triggerConfirmed("T", true);
        RecordingMaster master = new RecordingMaster("V1");
        proxy.triggerIndicated(master, "T");
        proxy.triggerProgress("T", new String[] { "half" });
        // A confirmation with a warning is reported as true. The NOK confirmation that follows is
        // reported as false, and the progress report is dropped.
        proxy.triggerConfirmed("T", SystemUpgradeProxyExtended.AUE_CONFIRM_WITH_WARNING, new String[] { "w" });
        proxy.triggerConfirmed("T", SystemUpgradeProxyExtended.AUE_CONFIRM_NOK, new String[] { "e" });
        assertEquals(asList("T"), indicated);
        assertEquals(asList("T true", "T false"), master.reports);
    }

    /** A collector context whose transactions and sleeps come from the given services. */
    static CollectorContext context(Services services) {
        // The "Retry" mopplet is started, then its environment and transaction wrapper factory are
        // swapped for the Services. After that, the collector's transaction creations are counted
        // and its delays are only recorded.
        WriteableCollectorContext context = start("Retry", "RETRY").context;
        context.setEnvironment(services);
        context.setTransactionWrapperFactory(new TransactionWrapperFactoryImpl(services, context));
        context.setCurrentTrigger(new Trigger("T", null));
        return context;
    }

    /**
     * Runs, for trigger T, an action that fails with the given cause, or else stores MO data in its
     * transaction, and returns the transactions of its attempts.
     */
    static List<Integer> collect(CollectorContext context, final Throwable failure) throws AueException {
        final List<Integer> attempts = new Vector<Integer>();
        ActionCollectorHandler handler = new ActionCollectorHandler(new FixedRevisionReader("R1A"));
        // The attempt records its transaction ID first, so every attempt is counted, including
        // failed ones.
        handler.add((c, tx, revision) -> {
            attempts.add(tx.getTransactionID());
            if (failure != null) {
                throw new AueException("Unable to store", failure);
            }
            // Creating MO data needs a live transaction. When the Services expired the
            // transaction, this throws TransactionRequiredException, which is the cause the
            // handler retries on.
            try {
                new MoData("ManagedElement=1,Retry=1", "Retry", false, tx);
            } catch (TransactionRequiredException e) {
                throw new AueException("Unable to store", e);
            }
        }, "T");
        handler.collect(context);
        return attempts;
    }

    @Test
    public void retriesAnActionWhoseTransactionTimedOutUpToThreeTimes() throws Exception {
        Services services = new Services();
        services.expired.addAll(asList(2, 3));
        // With creates 2 and 3 expired, three attempts are recorded and two RETRY_DELAY sleeps are
        // taken. So the attempts used creates 2, 3 and 4, and only the last one stored its data.
        assertEquals(3, collect(context(services), null).size());
        assertEquals(asList(ActionCollectorHandler.RETRY_DELAY, ActionCollectorHandler.RETRY_DELAY),
                services.sleeps);

        services = new Services();
        // Creates 2 to 5 all expire, so four attempts fail with three sleeps between them. After
        // that the handler gives up and the expired transaction's exception is the root cause.
        services.expired.addAll(asList(2, 3, 4, 5));
        try {
            collect(context(services), null);
            fail();
        } catch (AueException e) {
            assertTrue(e.getRootCause() instanceof TransactionRequiredException);
        }
        assertEquals(3, services.sleeps.size());
    }

    @Test
    public void doesNotRetryWhileTheTransactionIsActiveOrForAnotherCause() throws Exception {
        Services services = new Services();
        CollectorContext context = context(services);
        try {
            // The cause is TransactionRequiredException, but the transaction has not timed out.
            // The run fails at once without a sleep.
            collect(context, new TransactionRequiredException("still active"));
            fail();
        } catch (AueException e) {
            assertEquals("still active", e.getRootCause().getMessage());
        }
        // Each run above used two creates, so create 4 is the second run's attempt. Its
        // transaction expires, but the cause is not TransactionRequiredException, so it is still
        // not retried.
        services.expired.add(4);
        try {
            collect(context, new IllegalStateException("other"));
            fail();
        } catch (AueException e) {
            assertEquals("other", e.getRootCause().getMessage());
        }
        assertTrue(services.sleeps.isEmpty());
    }

    @Test
    public void dataWriterReplacesALeftoverMoAndOverwritesARepeatedName() throws Exception {
        CollectorContext context = start("Writer", "W").context;
        Coordinator tx = transaction();
        // This creates a leftover DataCollector MO named like the collector in its own
        // transaction, before the writer has been used.
        ManagedObject leftover = MoFactoryMgr.instance().lookup("DataCollector").createMo(null, null,
                "Writer", null, tx);
        context.getDataWriter().writeData(new StringAttribute("key", false, "first"), context, tx);
        context.getDataWriter().writeData(new StringAttribute("key", false, "second"), context, tx);

        // The first write removed the leftover. The second write with the same key replaced the
        // value, leaving exactly one attribute.
        assertTrue(leftover.isRemoved());
        MoData data = stored("ManagedElement=1,DataCollector=Writer");
        assertEquals("second", value(data, "key"));
        assertEquals(1, Collections.list(data.getAllPersistentAttributes()).size());
    }

    @Test
    public void dataWriterRetriedAfterATimedOutDeleteStillReplacesTheLeftoverMo() throws Exception {
        Services services = new Services();
        // Creates in transaction() do not go through these Services, so only the handler's creates
        // are counted. Create 2 expiring makes the first attempt fail, and one sleep leads to a
        // second attempt.
        services.expired.add(2);
        CollectorContext context = context(services);
        ManagedObject leftover = MoFactoryMgr.instance().lookup("DataCollector").createMo(null, null,
                "Retry", null, transaction());
        leftover.setAttribute("data", new StringAttribute("stale", false, "v"), transaction());
        ActionCollectorHandler handler = new ActionCollectorHandler(new FixedRevisionReader("R1A"));
        handler.add((c, tx, revision) -> c.getDataWriter()
                .writeData(new StringAttribute("key", false, "new"), c, tx), "T");
        handler.collect(context);

        assertEquals(1, services.sleeps.size());
        assertTrue(leftover.isRemoved());
        MoData data = stored("ManagedElement=1,DataCollector=Retry");
        // The retried write still replaced the leftover, so its "stale" attribute is gone and only
        // the new key remains.
        assertNull(data.getAttribute("stale"));
        assertEquals("new", value(data, "key"));
    }

    @Test
    public void secondDataWriterNeedsTheMoThatTheCollectorMoActionsCreateAndDelete() throws Exception {
        CollectorContext context = start("Writer2", "W2").context;
        Coordinator tx = transaction();
        // This writer needs the collector MO to exist beforehand. Without it, the writer throws
        // CollectorMoNotFoundException carrying the identity.
        DataWriter writer = new DataCollectorMoDataWriter2("Writer2");
        try {
            writer.writeData(new StringAttribute("key", false, "v"), context, tx);
            fail();
        } catch (CollectorMoNotFoundException e) {
            assertEquals("Writer2", e.getIdentity());
        }
        new CreateCollectorMo("Writer2").perform(context, tx, null);
        writer.writeData(new StringAttribute("old", false, "v"), context, tx);
        // Creating the MO again replaces it, so the "old" attribute written before does not
        // survive.
        new CreateCollectorMo("Writer2").perform(context, tx, null);
        writer.writeData(new StringAttribute("new", false, "v"), context, tx);
        MoData data = stored(DeleteCollectorMo.getCollectorMoLDN("Writer2"));
        assertNull(data.getAttribute("old"));
        assertEquals("v", value(data, "new"));

        new DeleteCollectorMo("Writer2").perform(context, tx, null);
        // A second delete of the removed MO does not throw. Afterwards stored finds no data and
        // the writer fails again.
        new DeleteCollectorMo("Writer2").perform(context, tx, null);
        assertNull(stored(DeleteCollectorMo.getCollectorMoLDN("Writer2")));
        try {
            writer.writeData(new StringAttribute("key", false, "v"), context, tx);
            fail();
        } catch (CollectorMoNotFoundException e) {
            assertEquals("Writer2", e.getIdentity());
        }
    }

    @Test
    public void recoversCollectorMosFromStoredDataAndDeletesADuplicate() throws Exception {
        start("Recover", "R");
        String ldn = DeleteCollectorMo.getCollectorMoLDN("Recover");
        MoFactory factory = MoFactoryMgr.instance().lookup("DataCollector");
        MoData data = moData(ldn, 0);
        // recoverMo makes the MO reachable by LDN, and setting its "data" attribute stores the
        // given StringAttribute in the same MoData object.
        ManagedObject mo = factory.recoverMo(data);
        assertSame(mo, new RealMoAccessor().lookup(ldn));
        mo.setAttribute("data", new StringAttribute("key", false, "v"), transaction());
        assertEquals("v", value(data, "key"));

        // Recovering a second MoData for the same LDN returns null, and only the first MoData is
        // still stored.
        assertNull(factory.recoverMo(moData(ldn, 0)));
        assertSame(data, stored(ldn));
    }

    static ManagedObject loadModule(String id, String productNumber, String revision, Coordinator tx)
            throws Exception {
        ManagedObject lm = new ManagedObjectBase(MibMgr.instance().getMib().getRootMo(), "LoadModule", id, tx);
        lm.setAttribute(LoadModuleRevisionReader.PRODUCT_NUMBER, productNumber, tx);
        lm.setAttribute(LoadModuleRevisionReader.PRODUCT_REVISION, revision, tx);
        return lm;
    }

    @Test
    public void readsTheRevisionOfTheFirstMatchingLoadModuleOfTheJvm() throws Exception {
        Coordinator tx = transaction();
        ManagedObject jvm = new ManagedObjectBase(MibMgr.instance().getMib().getRootMo(), "Jvm", "1", tx);
        // admClassPath lists CXC2 twice. The reader must return R7B from the earlier load module,
        // not R9Z, and a product number that is absent ends in an AueException with the message
        // checked below.
        jvm.setAttribute(LoadModuleRevisionReader.ADM_CLASSPATH, new ManagedObject[] {
                loadModule("1", "CXC1", "R1A", tx), loadModule("2", "CXC2", "R7B", tx),
                loadModule("3", "CXC2", "R9Z", tx) }, tx);
        assertEquals("R7B", new LoadModuleRevisionReader(new RealMoAccessor(), "CXC2").readRevision(tx));
        try {
            new LoadModuleRevisionReader(new RealMoAccessor(), "CXC3").readRevision(tx);
            fail();
        } catch (AueException e) {
            assertEquals("No LM with product number CXC3 found in admClassPath.", e.getMessage());
        }
    }

    @Test
    public void collectorGraphTraversesTheShortestPathInOrder() throws Exception {
        final List<String> traversed = new Vector<String>();
        class Step implements CollectorEdge {
            final String from;
            final String to;

            Step(String from, String to) {
                this.from = from;
                this.to = to;
            }

            public String getFromRevision() {
                return from;
            }

            public String getToRevision() {
                return to;
            }

            public void traverse(CollectorContext context) {
                traversed.add(from + ">" + to);
            }
        }
        // The edges are given out of order and include the back edge R3A to R1A. Going from R1A to
        // R3A visits R1A>R2A then R2A>R3A, and the back edge is not taken.
        new CollectorGraph(new CollectorEdge[] { new Step("R2A", "R3A"), new Step("R1A", "R2A"),
                new Step("R3A", "R1A") }).traverse("R1A", "R3A", null);
        assertEquals(asList("R1A>R2A", "R2A>R3A"), traversed);
    }

    @Test
    public void attrListFindsNamesIgnoringCaseAndKeepsNamesAndValuesAligned() {
        AttrListImpl list = new AttrListImpl();
        list.addElement("userLabel", "a");
        list.addElement("power", 3);
        // indexOf ignores case and returns -1 for an absent name. contains needs every listed name
        // to be present. Removing index 0 shifts both the names and the values, so "power" and 3
        // stay paired.
        assertEquals(1, list.indexOf("POWER"));
        assertEquals(-1, list.indexOf("x"));
        assertTrue(list.contains(new String[] { "power", "USERLABEL" }));
        assertFalse(list.contains(new String[] { "power", "x" }));
        list.removeElementAt(0);
        assertEquals("power", list.getName(0));
        assertEquals(3, list.getValue(0));
    }
}

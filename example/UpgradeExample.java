/*
 * Simulates one upgrade of a node end to end. main first stores three Cell MOs at revision 1 and
 * commits them, then starts the Cell collector and indicates a trigger through TriggerCentral. On
 * that trigger the collector's actions write the revision R1A into the cell_revision table and
 * write a defaultPower of 43 under the "cell" identity. main waits on PrintingMaster's latch for
 * the first confirmation, and only then sets up the converter. The converter reads the collected
 * power back, converts the stored MO data in a second transaction, and prints each resulting MO.
 */
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import se.elnolia.cello.aueframework.collector.ActionCollectorHandler;
import se.elnolia.cello.aueframework.collector.CollectorContext;
import se.elnolia.cello.aueframework.collector.CollectorHandler;
import se.elnolia.cello.aueframework.collector.DataCollectorAction;
import se.elnolia.cello.aueframework.collector.DataCollectorMoDataWriter;
import se.elnolia.cello.aueframework.collector.DataCollectorMopplet;
import se.elnolia.cello.aueframework.collector.WriteRevisionAction;
import se.elnolia.cello.aueframework.collector.WriteableCollectorContext;
import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.DatabaseRevisionStorage;
import se.elnolia.cello.aueframework.common.FixedRevisionReader;
import se.elnolia.cello.aueframework.common.StringDatabase;
import se.elnolia.cello.aueframework.converter.ConversionGraph;
import se.elnolia.cello.aueframework.converter.ConversionStep;
import se.elnolia.cello.aueframework.converter.ConversionStepUpgradeHandler;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.DataConverterMopplet;
import se.elnolia.cello.aueframework.converter.MoCollectedDataSource;
import se.elnolia.cello.aueframework.converter.MoDataModifierImpl;
import se.elnolia.cello.aueframework.converter.UpgradeHandler;
import se.elnolia.cello.aueframework.converter.WriteableConverterContext;
import se.elnolia.cello.aueframework.converter.actions.AddIntegerAttrAction;
import se.elnolia.cello.aueframework.converter.actions.RenameAttributeAction;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoDataConvMgr;
import se.elnolia.cello.moframework.MoDataConversionException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.TriggerCentral;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMasterExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;

/**
 * Runs an application's collector and converter as the node runs them, on the node's platform
 * stand-ins in stubs/. The application's Cell MOs keep their power in the old software (R1A); the
 * new software (R2A) stores it in each Cell's MO data and calls the name a userLabel.
 * <p>
 * Arguments: [trigger] [new revision], by default UPGRADE_PREPARE and R2A.
 */
public class UpgradeExample {

    /**
     * This is the default trigger, and the collector's actions are registered for this constant
     * only. A different trigger passed as the first argument is still indicated, but none of these
     * actions run for it.
     */
    static final String TRIGGER = "UPGRADE_PREPARE";
    /**
     * The collector's data writer and the converter's collected data source both use this
     * identity, which is how the converter finds what the collector stored.
     */
    static final String IDENTITY = "cell";
    /**
     * The collector writes the revision to this table and the converter's revision storage reads
     * from it, because both build their storage through revisionStorage.
     */
    static final String REVISION_TABLE = "cell_revision";
    /**
     * The collector writes an integer under this key and PowerStep reads it back under the same
     * key.
     */
    static final String POWER_KEY = "defaultPower";

    /** The application's collector: saves its revision and its default power on the trigger. */
    public static class CellCollectorMopplet extends DataCollectorMopplet {

        public String getCollectorNamePrefix() {
            return "Cell";
        }

        /**
         * The data writer is set on the context before the handler is built, because the power
         * action later takes it from the context. The two actions are added for the same trigger:
         * first the revision is written, then the power.
         */
        public CollectorHandler getCollectorHandler(WriteableCollectorContext context) {
            context.setDataWriter(new DataCollectorMoDataWriter(IDENTITY));
            // The fixed reader means every action on this handler receives "R1A" as the current
            // revision.
            ActionCollectorHandler handler = new ActionCollectorHandler(new FixedRevisionReader("R1A"));
            handler.add(new WriteRevisionAction(revisionStorage(context.getStringDatabase())), TRIGGER);
            handler.add(new DataCollectorAction() {
                public void perform(CollectorContext context, Coordinator tx, String revision)
                        throws AueException {
                    // This writes 43 as defaultPower inside the action's transaction. PowerStep
                    // prints this value and adds it to the Cell MO data as "power".
                    context.getDataWriter().writeData(new IntegerAttribute(POWER_KEY, false, 43), context, tx);
                }
            }, TRIGGER);
            return handler;
        }
    }

    /** The application's converter: from R1A to R2A, adds the collected power to every Cell. */
    public static class CellConverterMopplet extends DataConverterMopplet {

        /**
         * This is the revision to convert to, taken from the second argument. It defaults to R2A,
         * which is the only revision PowerStep leads to.
         */
        private final String newRevision;

        public CellConverterMopplet(String newRevision) {
            this.newRevision = newRevision;
        }

        public String getConverterNamePrefix() {
            return "Cell";
        }

        public UpgradeHandler getUpgradeHandler(WriteableConverterContext context) {
            context.setCollectedDataSource(new MoCollectedDataSource(IDENTITY));
            ConversionStep[] steps = { new PowerStep() };
            // The handler gets a graph with PowerStep as its only step, the same revision table
            // the collector wrote to, and a reader that gives newRevision.
            return new ConversionStepUpgradeHandler(new ConversionGraph(steps),
                    revisionStorage(context.getStringDatabase()), new FixedRevisionReader(newRevision));
        }
    }

    static class PowerStep implements ConversionStep {

        public void convert(ConverterContext context) throws AueException {
            // getData is called with a null transaction, and its result is cast to
            // IntegerAttribute. The cast matches what the collector wrote under POWER_KEY, an
            // IntegerAttribute holding 43.
            int power = ((IntegerAttribute) context.getDataReader().getData(POWER_KEY, context, null))
                    .getValue(null);
            System.out.println("Read back collected " + POWER_KEY + ": " + power);
            // Both actions are added before execute, so they run together on the Cell MO data. The
            // stored MOs gain power=43 and have their "name" renamed to "userLabel", which keeps
            // the values "cell 1" to "cell 3".
            MoDataModifierImpl cells = new MoDataModifierImpl("Cell", 1, 2);
            cells.add(new AddIntegerAttrAction("power", false, power));
            cells.add(new RenameAttributeAction("name", "userLabel"));
            cells.execute(context);
        }

        public String getFromRevision() {
            return "R1A";
        }

        public String getToRevision() {
            return "R2A";
        }
    }

    /**
     * This helper is shared so that the collector and the converter always address the same
     * revision table.
     */
    static DatabaseRevisionStorage revisionStorage(StringDatabase database) {
        return new DatabaseRevisionStorage(database, REVISION_TABLE);
    }

    /** The node's upgrade control: prints what the participators report. */
    static class PrintingMaster implements UpgradeMasterExtended {

        /**
         * The count is 1, so await in main returns after the first confirmation from either
         * overload. Progress reports do not count it down.
         */
        final CountDownLatch confirmed = new CountDownLatch(1);

        public void triggerConfirmed(UpgradeParticipator participator, String trigger, boolean status) {
            System.out.println(participator.participatorName() + " confirmed " + trigger + ": " + status);
            confirmed.countDown();
        }

        public void triggerConfirmed(UpgradeParticipator participator, String trigger, int status,
                String[] details) {
            System.out.println(participator.participatorName() + " confirmed " + trigger + ": status "
                    + status + ", details " + Arrays.toString(details));
            confirmed.countDown();
        }

        public void triggerProgress(UpgradeParticipator participator, String trigger, String[] details) {
            System.out.println(participator.participatorName() + " progress on " + trigger + ": "
                    + Arrays.toString(details));
        }
    }

    /** The node's part. */
    public static void main(String[] args) throws Exception {
        String trigger = args.length > 0 ? args[0] : TRIGGER;
        String newRevision = args.length > 1 ? args[1] : "R2A";

        // This transaction has a 60-second timeout and holds only the creation of the three Cells.
        Control setup = TransactionServiceImpl.instance().getTransactionFactory().create(60);
        // The loop creates Cell=1 to Cell=3, each with a persistent "name" of "cell i" and
        // revision 1. Committing afterwards stores them before the collector runs, so the later
        // conversion has MO data to work on.
        for (int i = 1; i <= 3; i++) {
            MoData cell = new MoData("ManagedElement=1,Cell=" + i, "Cell", true, setup.getCoordinator());
            cell.registerPersistentAttr(new StringAttribute("name", false, "cell " + i));
            cell.setRevision(1);
        }
        setup.getTerminator().commit();

        DataCollectorMopplet collector = new CellCollectorMopplet();
        collector.init();
        collector.start();
        PrintingMaster master = new PrintingMaster();
        // The confirmation may come back on another thread, so main blocks on the latch instead of
        // assuming the collection has finished when this call returns.
        TriggerCentral.subscribeAdmin().indicateTrigger(master, trigger);
        master.confirmed.await();

        // After the upgrade, the new software's converter converts the stored MO data.
        new CellConverterMopplet(newRevision).init();
        // This second transaction is committed only if convert returns. On a
        // MoDataConversionException nothing is committed and only the message is printed.
        Control conversion = TransactionServiceImpl.instance().getTransactionFactory().create(60);
        try {
            Vector<MoData> data = MoDataConvMgr.instance().convert(conversion.getCoordinator());
            conversion.getTerminator().commit();
            for (MoData element : data) {
                print(element);
            }
        } catch (MoDataConversionException e) {
            System.out.println("Conversion failed: " + e.getMessage());
        }
    }

    /**
     * Each line holds the LDN, the type and the revision, followed by name=value for each
     * persistent attribute. For example, a String "name" of "cell 1" appends " name=cell 1".
     * String and Integer attributes show their value, and any other kind of attribute shows its
     * class's simple name instead.
     */
    static void print(MoData data) {
        StringBuffer line = new StringBuffer().append(data.getLocalDistinguishedName()).append(" (")
                .append(data.getMoTypeName()).append(", revision ").append(data.getRevision()).append(")");
        for (Enumeration e = data.getAllPersistentAttributes(); e.hasMoreElements();) {
            Attribute attribute = (Attribute) e.nextElement();
            Object value = attribute instanceof StringAttribute ? ((StringAttribute) attribute).getValue(null)
                    : attribute instanceof IntegerAttribute ? (Object) ((IntegerAttribute) attribute).getValue(null)
                    : attribute.getClass().getSimpleName();
            line.append(' ').append(attribute.getName()).append('=').append(value);
        }
        System.out.println(line);
    }
}

/*
 * Runs a whole data conversion through MoDataConvMgr with a test mopplet. The mopplet's upgrade
 * handler reads the stored revision from the app_revision table and walks a one-step graph to the
 * fixed target R2A. That step moves Cells from data revision 1 to 2. After a successful run, the
 * returned data no longer holds the DataCollector MO; after a failed run, the data passed to the
 * registered converter still holds it.
 */
package se.elnolia.cello.aueframework.converter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static se.elnolia.cello.aueframework.NodeFixture.moData;
import static se.elnolia.cello.aueframework.NodeFixture.transaction;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

import se.elnolia.cello.aueframework.common.DatabaseRevisionStorage;
import se.elnolia.cello.aueframework.common.FixedRevisionReader;
import se.elnolia.cello.aueframework.common.RealStringDatabase;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoDataConvMgr;
import se.elnolia.cello.moframework.MoDataConversionException;
import se.elnolia.cello.moframework.StringAttribute;

public class DataConverterTest {

    /**
     * This LDN is the collector that MoCollectedDataSource("app") looks for.
     */
    static final String COLLECTED = "ManagedElement=1,DataCollector=app";

    /** An application's converter: its step from R1A to R2A moves the Cells to data revision 2. */
    static class TestConverterMopplet extends DataConverterMopplet {

        /**
         * Receives "from>to" each time the step runs, read from the context attributes the handler
         * sets.
         */
        final List<String> converted = new Vector<String>();

        /**
         * This prefix opens the conversion error message checked below.
         */
        public String getConverterNamePrefix() {
            return "App";
        }

        public UpgradeHandler getUpgradeHandler(WriteableConverterContext context) {
            context.setCollectedDataSource(new MoCollectedDataSource("app"));
            // The step reads the revisions through the handler's key constants and then moves
            // Cells from revision 1 to 2.
            ConversionStep step = new ModularStep("R1A", "R2A", c -> {
                converted.add(c.getAttribute(ConversionStepUpgradeHandler.FROM_REVISION_KEY) + ">"
                        + c.getAttribute(ConversionStepUpgradeHandler.TO_REVISION_KEY));
                new MoDataModifierImpl("Cell", 1, 2).execute(c);
            });
            // The handler combines the graph, the current revision kept in row 1 of app_revision,
            // and the fixed target R2A.
            return new ConversionStepUpgradeHandler(new ConversionGraph(new ConversionStep[] { step }),
                    new DatabaseRevisionStorage(context.getStringDatabase(), "app_revision"),
                    new FixedRevisionReader("R2A"));
        }
    }

    @Test
    public void convertsTheStoredDataAndDeletesTheCollectedDataOnlyOnSuccess() throws Exception {
        final List<Vector> given = new Vector<Vector>();
        // Records every data Vector the manager passes to a registered converter, so given.get(1)
        // is the one from the second, failing run.
        MoDataConvMgr.instance().register((data, tx) -> given.add(data));
        TestConverterMopplet mopplet = new TestConverterMopplet();
        mopplet.init();
        MoData cell = moData("ManagedElement=1,Cell=1", 1);
        moData(COLLECTED, 0, new StringAttribute("key", false, "v"));
        // Stores R1A as the current revision, so the conversion takes the one step to R2A.
        new RealStringDatabase().getTable("app_revision").writeRow(1, "R1A", transaction());

        // Only the Cell is returned: the collector MO created above is gone after the successful
        // run.
        assertEquals(asList(cell), MoDataConvMgr.instance().convert(transaction()));
        assertEquals(2, cell.getRevision());
        assertEquals(asList("R1A>R2A"), mopplet.converted);

        // A new collector MO for the failing run, since the first one was deleted.
        MoData collected = moData(COLLECTED, 0);
        // Dropping the table makes the revision read fail, so the conversion aborts.
        new RealStringDatabase().deleteTable("app_revision", transaction());
        try {
            MoDataConvMgr.instance().convert(transaction());
            fail();
        } catch (MoDataConversionException e) {
            // The message is the prefix, " MO data converter : ", the cause's message and " : ".
            assertTrue(e.getMessage(), e.getMessage().startsWith(
                    "App MO data converter : Unable to read row 1 in 'app_revision'. : "));
        }
        // On failure the collector MO is still in the data the converter received.
        assertTrue(given.get(1).contains(collected));
    }
}

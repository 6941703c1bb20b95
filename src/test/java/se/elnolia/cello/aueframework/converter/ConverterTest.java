/*
 * Tests the converter layer. It covers revision approximation and the graphs and trees that choose
 * which steps run between two revisions. It covers the MO data accessor with its filters,
 * modifier, deleter and batching handler, the lookup of collected data, and the type and revision
 * assertions. It also covers the reference, parent-change and LDN utilities. Each test builds a
 * converter context from NodeFixture with MoData from moData, and the accessor indexes each one by
 * the last type in its LDN, as with Cell in ManagedElement=1,Cell=1.
 */
package se.elnolia.cello.aueframework.converter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static se.elnolia.cello.aueframework.NodeFixture.converterContext;
import static se.elnolia.cello.aueframework.NodeFixture.moData;
import static se.elnolia.cello.aueframework.NodeFixture.references;
import static se.elnolia.cello.aueframework.NodeFixture.transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.common.Logger;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class ConverterTest {

    /**
     * Casts each element to MoDataWrapper because the accessor returns raw collections, and keeps
     * iteration order so tests can assert the order of results.
     */
    static List<String> ldns(Collection wrappers) {
        List<String> ldns = new ArrayList<String>();
        for (Object wrapper : wrappers) {
            ldns.add(((MoDataWrapper) wrapper).getLocalDistinguishedName());
        }
        return ldns;
    }

    /**
     * Casts without checking, so the attribute must exist and be a StringAttribute, or this
     * throws.
     */
    static String value(MoDataWrapper wrapper, String attribute) {
        return ((StringAttribute) wrapper.getAttribute(attribute)).getValue(null);
    }

    @Test
    public void simpleApproximatorTakesAnExactMatchElseTheHighestLowerRevision() {
        RevisionApproximator approximator = new SimpleRevisionApproximator();
        assertEquals("R3A", approximator.getApproximation("R3A", asList("R2A", "R3A", "R4A"), null));
        // There is no exact R3A, so the highest candidate below R3A is chosen: R2B wins over R1A,
        // R4A is above the target, and X is not picked.
        assertEquals("R2B", approximator.getApproximation("R3A", asList("R1A", "X", "R2B", "R4A"), null));
        // No candidate lies below R1A, so the result is null instead of the nearest higher
        // revision.
        assertNull(approximator.getApproximation("R1A", asList("R2A", "R4A"), null));
        assertNull(new StrictRevisionApproximator().getApproximation("R3A", asList("R2A"), null));
    }

    @Test
    public void approximatorAdapterLogsOnlyASubstitutedRevision() {
        final List<String> logged = new ArrayList<String>();
        WriteableConverterContext context = converterContext();
        // A logger that keeps only info messages, so the list shows exactly what the adapter
        // reported at that level.
        context.setLogger(new Logger() {
            public void info(Class clazz, String msg) {
                logged.add(msg);
            }

            public void trace(int g, Class clazz, String msg) {
            }

            public void error(Class clazz, String msg) {
            }

            public void error(Class clazz, String msg, Throwable throwable) {
            }
        });
        ApproximatorAdapter adapter = new ApproximatorAdapter(new SimpleRevisionApproximator(), context);
        // An exact match logs nothing.
        assertEquals("R2A", adapter.getApproximation("R2A", asList("R2A")));
        // R2C is not supported, so R2A is used in its place and exactly one info line reports the
        // substitution.
        assertEquals("R2A", adapter.getApproximation("R2C", asList("R2A")));
        assertEquals(asList("Assuming revision R2C is equivalent to supported revision R2A"), logged);
    }

    /** A step that records its conversion. */
    static ConversionStep step(final String from, final String to, final List<String> converted) {
        // Each step adds "from>to" to the shared list, which shows which steps ran and in what
        // order.
        return new ConversionStep() {
            public void convert(ConverterContext context) {
                converted.add(from + ">" + to);
            }

            public String getFromRevision() {
                return from;
            }

            public String getToRevision() {
                return to;
            }
        };
    }

    @Test
    public void conversionGraphRunsTheStepsOfThePathAndCrossesEmptyStepsBothWays() throws Exception {
        List<String> converted = new ArrayList<String>();
        // The empty step bridges R2A and R3A without adding anything to the list.
        ConversionGraph graph = new ConversionGraph(new ConversionStep[] { step("R1A", "R2A", converted),
                new EmptyConversionStep("R2A", "R3A"), step("R3A", "R4A", converted) });
        ConverterContext context = converterContext();
        graph.findUpgradePath("R1A", "R4A", context).execute(context);
        // Only the two recording steps appear, in path order; the empty step in the middle leaves
        // no entry.
        assertEquals(asList("R1A>R2A", "R3A>R4A"), converted);
        // Going back from R3A to R2A works across the empty step, but R2A to R1A fails because the
        // recording step only goes forward.
        graph.findUpgradePath("R3A", "R2A", context).execute(context);
        try {
            graph.findUpgradePath("R2A", "R1A", context);
            fail();
        } catch (AueException e) {
            assertEquals("Unable to find upgrade path between R2A and R1A.", e.getMessage());
        }
    }

    @Test
    public void conversionTreeAppliesTheToStateChangesThatTheFromStateLacks() throws Exception {
        final List<String> applied = new ArrayList<String>();
        // Each ChangeSet adds its own letter, so the list shows which change sets were applied and
        // in what order.
        ChangeSet a = context -> applied.add("a");
        ChangeSet b = context -> applied.add("b");
        ChangeSet c = context -> applied.add("c");
        ChangeSet d = context -> applied.add("d");
        // ModularStep takes either one ChangeSet or an array; R2 branches to both R3 and R3x.
        ConversionTree tree = new ConversionTree(new ModularStep[] { new ModularStep("R1", "R2", new ChangeSet[] { a, b }),
                new ModularStep("R2", "R3", c), new ModularStep("R2", "R3x", d) });
        // From R1 to R3, the change sets run in step order: a and b from R1-R2, then c from R2-R3.
        tree.findUpgradePath("R1", "R3", null).execute(null);
        assertEquals(asList("a", "b", "c"), applied);
        applied.clear();
        // Starting at R2 skips a and b, which that state already has, so only c runs.
        tree.findUpgradePath("R2", "R3", null).execute(null);
        assertEquals(asList("c"), applied);

        List<String> errors = new ArrayList<String>();
        // R3x holds change d, which R3 lacks, so there is no path; R9 is then rejected as an
        // unknown target and as an unknown source.
        for (String[] fromTo : new String[][] { { "R3x", "R3" }, { "R1", "R9" }, { "R9", "R1" } }) {
            try {
                tree.findUpgradePath(fromTo[0], fromTo[1], null);
                fail();
            } catch (AueException e) {
                errors.add(e.getMessage());
            }
        }
        assertEquals(asList("Unable to find an upgrade path from R3x to R3, the from-state has changes that"
                + " the to-state doesn't.", "Unknown to-revision R9", "Unknown from-revision R9"), errors);
    }

    @Test
    public void collectedDataIsReadThroughTheContextsDataReader() throws Exception {
        // The DataCollector=app MoData holds the key "key", and MoCollectedDataSource("app") finds
        // it through that collector name.
        WriteableConverterContext context = converterContext(moData("ManagedElement=1,Cell=app", 1),
                moData("ManagedElement=1,DataCollector=app", 0, new StringAttribute("key", false, "v")));
        context.setCollectedDataSource(new MoCollectedDataSource("app"));
        assertEquals("v", ((StringAttribute) context.getDataReader().getData("key", context, null)).getValue(null));
        try {
            // A missing key throws CollectedDataNotFoundException, and the exception carries the
            // key that was asked for.
            context.getDataReader().getData("missing", context, null);
            fail();
        } catch (CollectedDataNotFoundException e) {
            assertEquals("missing", e.getKey());
        }
        // When the collector name has no matching MO, getData fails with a message naming
        // DataCollector=none.
        context.setCollectedDataSource(new MoCollectedDataSource("none"));
        try {
            context.getDataReader().getData("key", context, null);
            fail();
        } catch (AueException e) {
            assertEquals("MO DataCollector=none doesn't exist. Maybe data collection was unsuccessful.",
                    e.getMessage());
        }
    }

    @Test
    public void modifierChangesOnlyItsTypeAtTheFromRevisionAndSetsTheToRevision() throws Exception {
        MoData old = moData("ManagedElement=1,Cell=1", 1);
        MoData current = moData("ManagedElement=1,Cell=2", 2);
        MoData other = moData("ManagedElement=1,Site=1", 1);
        ConverterContext context = converterContext(old, current, other);
        final List<String> changed = new ArrayList<String>();
        // The modifier acts only on Cells at revision 1 and moves them to revision 3.
        MoDataModifier modifier = new MoDataModifierImpl("Cell", 1, 3);
        modifier.add((wrapper, c, tx) -> changed.add(wrapper.getLocalDistinguishedName()));
        modifier.execute(context);
        // Only Cell=1 matches: Cell=2 has the wrong revision and Site=1 has the wrong type.
        assertEquals(asList("ManagedElement=1,Cell=1"), changed);
        // The modifier sets the new revision on the matched MoData after running its actions, and
        // leaves every other MoData at its old revision.
        assertEquals(3, old.getRevision());
        assertEquals(2, current.getRevision());
        assertEquals(1, other.getRevision());
    }

    @Test
    public void deleterRunsItsActionsThenDeletesWhatTheFilterAccepts() throws Exception {
        Vector<MoData> data = new Vector<MoData>(asList(moData("ManagedElement=1,Cell=1", 1),
                moData("ManagedElement=1,Site=1", 1), moData("ManagedElement=1,Cell=2", 1)));
        WriteableConverterContext context = converterContext();
        // The accessor works on this same Vector, so its size shows what was really deleted.
        context.getMoDataSource().init(data);
        final List<String> seen = new ArrayList<String>();
        MoDataDeleter deleter = new MoDataDeleterImpl(new MoDataTypeFilter("Cell"));
        deleter.add((wrapper, c, tx) -> seen.add(wrapper.getLocalDistinguishedName()));
        deleter.execute(context);
        // The action sees both Cells, in data order, before they are deleted.
        assertEquals(asList("ManagedElement=1,Cell=1", "ManagedElement=1,Cell=2"), seen);
        // Deleting takes the entries out of the Vector given to init, so only the Site remains.
        assertEquals(1, data.size());
        assertTrue(context.getMoDataAccessor().getByType("Cell").isEmpty());
        try {
            // A deleter built without a filter is accepted at construction and fails only when
            // execute() runs.
            new MoDataDeleterImpl().execute(context);
            fail();
        } catch (AueException e) {
            assertEquals("This deleter wasn't properly configured -- Filter is NULL.", e.getMessage());
        }
    }

    @Test
    public void simpleHandlerCommitsInBatchesOfTxSizeAndSkipsEnlistingDeletedMos() throws Exception {
        ConverterContext context = converterContext(moData("ManagedElement=1,Cell=1", 1),
                moData("ManagedElement=1,Cell=2", 1), moData("ManagedElement=1,Site=1", 1),
                moData("ManagedElement=1,Cell=3", 1), moData("ManagedElement=1,Cell=4", 1),
                moData("ManagedElement=1,Cell=5", 1));
        final List<Coordinator> transactions = new ArrayList<Coordinator>();
        // Filter Cell with batch size 2; five of the six MoData are Cells.
        MoDataHandler handler = new SimpleMoDataHandler(new MoDataTypeFilter("Cell"), 2);
        // Records the transaction each call gets and deletes Cell=2 inside that same transaction.
        handler.add((wrapper, c, tx) -> {
            transactions.add(tx);
            if (wrapper.getLocalDistinguishedName().endsWith("=2")) {
                c.getMoDataAccessor().delete(wrapper, tx);
            }
        });
        handler.execute(context);
        // Five Cells give the transactions t1, t1, t2, t2, t3: each pair shares one Coordinator,
        // and a new one starts after every second MoData.
        assertEquals(5, transactions.size());
        assertSame(transactions.get(0), transactions.get(1));
        assertSame(transactions.get(2), transactions.get(3));
        assertNotSame(transactions.get(1), transactions.get(2));
        assertNotSame(transactions.get(3), transactions.get(4));
        // Cell=2, deleted during handling, is gone from the accessor, and the other Cells keep
        // their order.
        assertEquals(asList("ManagedElement=1,Cell=1", "ManagedElement=1,Cell=3", "ManagedElement=1,Cell=4",
                "ManagedElement=1,Cell=5"), ldns(context.getMoDataAccessor().getByType("Cell")));
    }

    @Test
    public void filtersMatchByLdnParentTypeAndRevision() throws Exception {
        // Cell=1 under Site=1 is at revision 2; every other MoData is at revision 1.
        MoDataAccessor accessor = converterContext(moData("ManagedElement=1,Site=1", 1),
                moData("ManagedElement=1,Site=1,Cell=1", 2), moData("ManagedElement=1,Site=1,Cell=1,Cell=2", 1),
                moData("ManagedElement=1,Site=2,Cell=3", 1)).getMoDataAccessor();
        assertEquals(asList("ManagedElement=1,Site=1,Cell=1"),
                ldns(accessor.find(new FindMoDataByLDNFilter("ManagedElement=1,Site=1,Cell=1"))));
        // The parent filter matches the listed types at any depth below the parent: Cell=1 and the
        // nested Cell=2 are included, while Site=1 itself and Cell=3 under Site=2 are left out.
        assertEquals(asList("ManagedElement=1,Site=1,Cell=1", "ManagedElement=1,Site=1,Cell=1,Cell=2"),
                ldns(accessor.find(new FindMoDataByParentFilter(new String[] { "Site", "Cell" }, "ManagedElement=1,Site=1"))));
        // The revision filter matches type and revision together, so the revision-2 Cell is left
        // out.
        assertEquals(asList("ManagedElement=1,Site=1,Cell=1,Cell=2", "ManagedElement=1,Site=2,Cell=3"),
                ldns(accessor.find(new MoDataRevisionFilter("Cell", 1))));
        // A type filter with several names matches any one of them, and an unknown name such as X
        // simply matches nothing.
        assertEquals(asList("ManagedElement=1,Site=1"),
                ldns(accessor.find(new MoDataTypeFilter(new String[] { "X", "Site" }))));
        // findFirst returns the first match in accessor order, and null when nothing matches.
        assertEquals("ManagedElement=1,Site=1,Cell=1", accessor.findFirst(new MoDataTypeFilter("Cell"))
                .getLocalDistinguishedName());
        assertNull(accessor.findFirst(new MoDataTypeFilter("X")));
    }

    @Test
    public void dataSourceCreatesAndDeletesInItsTypeListsAndTheDataItWasGiven() throws Exception {
        Vector<MoData> data = new Vector<MoData>(asList(moData("ManagedElement=1,Cell=1", 1)));
        WriteableConverterContext context = converterContext();
        context.getMoDataSource().init(data);
        MoDataAccessor accessor = context.getMoDataAccessor();
        Coordinator tx = transaction();
        // The MO type of the new wrapper comes from the last RDN of the given LDN.
        MoDataWrapper created = accessor.create("ManagedElement=1,Cell=2", tx);
        assertEquals("Cell", created.getMoTypeName());
        assertEquals(asList("ManagedElement=1,Cell=1", "ManagedElement=1,Cell=2"), ldns(accessor.getByType("Cell")));
        // create also appends to the Vector given to init, taking it from 1 to 2 entries.
        assertEquals(2, data.size());
        created.setRevision(2);
        // getByRevision reflects a setRevision made after creation.
        assertEquals(asList("ManagedElement=1,Cell=2"), ldns(accessor.getByRevision("Cell", 2)));
        // Deleting the first Cell removes it both from the type list and from the Vector.
        accessor.delete((MoDataWrapper) accessor.getByType("Cell").iterator().next(), tx);
        assertEquals(asList("ManagedElement=1,Cell=2"), ldns(accessor.getByType("Cell")));
        assertEquals(1, data.size());
        try {
            // With a null Coordinator, create fails with an AueException that names the LDN.
            accessor.create("ManagedElement=1,Cell=3", null);
            fail();
        } catch (AueException e) {
            assertEquals("Unable to instantiate MoData 'ManagedElement=1,Cell=3'", e.getMessage());
        }
    }

    @Test
    public void assertionsCheckTypeThenRevision() throws Exception {
        MoDataWrapper cell = new RealMoDataWrapper(moData("ManagedElement=1,Cell=1", 2));
        Assertions.assertMoDataRevision(cell, "Cell", 2);
        Assertions.assertMoType(cell, new String[] { "Site", "Cell" });
        try {
            // The type is checked first, so a wrong type together with a wrong revision reports
            // only the type mismatch.
            Assertions.assertMoDataRevision(cell, "Site", 3);
            fail();
        } catch (UnsupportedMoTypeException e) {
            assertEquals("Wrong MO type for this action: Cell, expected Site", e.getMessage());
        }
        try {
            // The expected type names are joined with ", " in the exception.
            Assertions.assertMoType(cell, new String[] { "Site", "Node" });
            fail();
        } catch (UnsupportedMoTypeException e) {
            assertEquals("Site, Node", e.getExpectedMoTypeName());
        }
        try {
            // With the right type and a wrong revision, the exception carries the actual revision,
            // 2.
            Assertions.assertMoDataRevision(cell, "Cell", 3);
            fail();
        } catch (WrongMoDataRevisionException e) {
            assertEquals(2, e.getActualRevision());
        }
    }

    @Test
    public void loadModuleRevisionIsReadFromTheJvmsClasspathInTheMoData() throws Exception {
        // The Jvm's admClasspath lists LoadModule references; the reader follows them and matches
        // each module's productNumber.
        SequenceAttribute<ReferenceAttribute> classpath = new SequenceAttribute<ReferenceAttribute>("admClasspath", false);
        classpath.addElement(new ReferenceAttribute("", "ManagedElement=1,LoadModule=1", false));
        classpath.addElement(new ReferenceAttribute("", "ManagedElement=1,LoadModule=2", false));
        MoDataAccessor accessor = converterContext(moData("ManagedElement=1,Jvm=1", 1, classpath),
                moData("ManagedElement=1,LoadModule=1", 1, new StringAttribute("productNumber", false, "CXC1"),
                        new StringAttribute("productRevision", false, "R1A")),
                moData("ManagedElement=1,LoadModule=2", 1, new StringAttribute("productNumber", false, "CXC2"),
                        new StringAttribute("productRevision", false, "R4C"))).getMoDataAccessor();
        // CXC2 matches LoadModule=2, so its productRevision, R4C, is returned.
        assertEquals("R4C", new LoadModuleRevisionReader(accessor, "CXC2").readRevision(null));
        try {
            // No listed module has that number; only the start of the message is asserted.
            new LoadModuleRevisionReader(accessor, "CXC3").readRevision(null);
            fail();
        } catch (AueException e) {
            assertTrue(e.getMessage().startsWith("Unable to find active load module with product number CXC3."));
        }
    }

    @Test
    public void referenceUtilitiesUpdateSingleAndSequenceReferences() throws Exception {
        // The sequence holds an empty reference, Site=1, Site=2 and Site=1 again, to cover null
        // elements and duplicates.
        SequenceAttribute<ReferenceAttribute> sequence = new SequenceAttribute<ReferenceAttribute>("peers", false);
        sequence.addElement(new ReferenceAttribute("", false));
        sequence.addElement(new ReferenceAttribute("", "ManagedElement=1,Site=1", false));
        sequence.addElement(new ReferenceAttribute("", "ManagedElement=1,Site=2", false));
        sequence.addElement(new ReferenceAttribute("", "ManagedElement=1,Site=1", false));
        ConverterContext context = converterContext(
                moData("ManagedElement=1,Cell=1", 1, new ReferenceAttribute("site", "ManagedElement=1,Site=1", true)),
                moData("ManagedElement=1,Cell=2", 1, new ReferenceAttribute("site", "ManagedElement=1,Site=2", true)),
                moData("ManagedElement=1,Link=1", 1, sequence));
        ReferenceUtilities references = context.getReferenceUtilities();
        Coordinator tx = transaction();
        // Every Cell.site that points at Site=1 is redirected to Site=9, and Cells pointing
        // elsewhere are left alone.
        references.updateReferences("ManagedElement=1,Site=1", "ManagedElement=1,Site=9", "Cell", "site", context, tx);
        // Every peers element pointing at Site=1 is removed, both copies included.
        references.removeReferences("ManagedElement=1,Site=1", "Link", "peers", context, tx);
        List<String> sites = new ArrayList<String>();
        for (Object cell : context.getMoDataAccessor().getByType("Cell")) {
            ReferenceAttribute site = (ReferenceAttribute) ((MoDataWrapper) cell).getAttribute("site");
            // The rewritten references keep their notifier flag, which was created true.
            assertTrue(site.isAVCNotifier());
            sites.add(site.getReferenceAsLDN());
        }
        assertEquals(asList("ManagedElement=1,Site=9", "ManagedElement=1,Site=2"), sites);
        // The empty element stays as null, and only Site=2 survives among the real references.
        assertEquals(asList(null, "ManagedElement=1,Site=2"), references(sequence));
        try {
            // An attribute the type lacks fails, and the message is written as type#attribute.
            references.updateReferences("A=1", "A=2", "Cell", "missing", context, tx);
            fail();
        } catch (AueException e) {
            assertEquals("Attribute Cell#missing doesn't exist.", e.getMessage());
        }
    }

    @Test
    public void changingParentsMovesTheMoDataWithItsAttributesAndRevision() throws Exception {
        ConverterContext context = converterContext(moData("ManagedElement=1,Site=1,Cell=1,Sector=1", 4,
                new StringAttribute("userLabel", false, "north")));
        MoDataAccessor accessor = context.getMoDataAccessor();
        MoDataWrapper sector = (MoDataWrapper) accessor.getByType("Sector").iterator().next();
        Coordinator tx = transaction();
        // changeParents keeps only the MO's own RDN and puts it under the new parent, so
        // Site=1,Cell=1 drops out of the LDN.
        MoDataWrapper moved = context.getReferenceUtilities().changeParents(sector, "ManagedElement=1,Site=2", context, tx);
        assertEquals("ManagedElement=1,Site=2,Sector=1", moved.getLocalDistinguishedName());
        // changeAncestors swaps the prefix ManagedElement=1,Site=2 for
        // ManagedElement=1,Site=3,Cell=1 and keeps the rest of the LDN.
        moved = context.getReferenceUtilities().changeAncestors(moved, "ManagedElement=1,Site=2",
                "ManagedElement=1,Site=3,Cell=1", context, tx);
        // When the old and new prefixes are equal, the same wrapper comes back unchanged.
        assertSame(moved, context.getReferenceUtilities().changeAncestors(moved, "A=1", "A=1", context, tx));
        assertEquals(asList("ManagedElement=1,Site=3,Cell=1,Sector=1"), ldns(accessor.getByType("Sector")));
        // The moved MoData keeps revision 4 and its userLabel, and the original wrapper is marked
        // deleted.
        assertEquals(4, moved.getRevision());
        assertEquals("north", value(moved, "userLabel"));
        assertTrue(sector.isDeleted());
    }

    @Test
    public void ldnUtilitiesFindTypesReferencesAndInstances() throws Exception {
        assertEquals("Cell", LdnUtilities.getTypeFromLdn("ManagedElement=1,Cell=1"));
        assertEquals("ManagedElement", LdnUtilities.getTypeFromLdn("ManagedElement=1"));
        // A string that is not in RDN form gives null rather than throwing.
        assertNull(LdnUtilities.getTypeFromLdn("none"));
        SequenceAttribute<ReferenceAttribute> sequence = new SequenceAttribute<ReferenceAttribute>("peers", false);
        ReferenceAttribute second = new ReferenceAttribute("", "A=2", false);
        sequence.addElement(new ReferenceAttribute("", false));
        sequence.addElement(second);
        // The lookup returns the matching element object itself, passing over the empty reference.
        assertSame(second, LdnUtilities.findReference("A=2", sequence));
        assertNull(LdnUtilities.findReference("A=3", sequence));
        MoDataAccessor accessor = converterContext(moData("ManagedElement=1,Cell=1", 1),
                moData("ManagedElement=1,Cell=2", 1)).getMoDataAccessor();
        assertEquals("ManagedElement=1,Cell=2",
                LdnUtilities.findMoInstance(accessor, "ManagedElement=1,Cell=2").getLocalDistinguishedName());
        // An LDN with no MoData gives null.
        assertNull(LdnUtilities.findMoInstance(accessor, "ManagedElement=1,Cell=3"));
    }
}

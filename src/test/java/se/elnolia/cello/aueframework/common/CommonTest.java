/*
 * Checks the framework's common layer by what its calls return or throw. It covers transaction
 * creation and commit against the fixture's Services, revision storage and string tables on
 * RealStringDatabase, and the CXC-number, package and fixed revision readers. It also covers the
 * standard revision comparator, the strict approximator and the directed revision graph. Most
 * tests take a Coordinator from NodeFixture.transaction() and pass it into every database call.
 * Failure paths are checked through the AueException message and, where it matters, the
 * exception's root cause.
 */
package se.elnolia.cello.aueframework.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static se.elnolia.cello.aueframework.NodeFixture.transaction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import se.elnolia.cello.aueframework.NodeFixture.Services;
import se.elnolia.cello.aueframework.collector.WriteRevisionAction;
import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionRolledBackException;

public class CommonTest {

    /**
     * Walks one transaction through three outcomes: a rollback recovered by a single retry, a
     * retry that also rolls back, and a commit that fails after the transaction has started.
     */
    @Test
    public void transactionCreationIsRetriedOnceAfterARollbackAndCommitFailuresAreWrapped()
            throws Exception {
        Services services = new Services();
        WriteableAueContext context = new AueContextImpl();
        context.setLogger(RealLogger.instance());
        context.setEnvironment(services);
        // Adding entry 1 to services.rolledBack makes one creation attempt roll back, so create()
        // must retry before it can hand back a transaction.
        services.rolledBack.add(1);
        TransactionWrapper transaction = new TransactionWrapperFactoryImpl(services, context).create();
        // The sleep list holds exactly one entry, RETRY_INTERVAL scaled by 1000, so one rollback
        // cost one wait and one retry.
        assertEquals(asList(TransactionWrapperImpl.RETRY_INTERVAL * 1000), services.sleeps);
        transaction.commit();
        assertEquals(Status.COMMITTED, transaction.getCoordinator().getStatus());

        // With two more rolled-back entries queued, the retry fails as well, and the constructor
        // wraps the TransactionRolledBackException in an AueException instead of trying again.
        services.rolledBack.addAll(asList(3, 4));
        try {
            new TransactionWrapperImpl(services, context);
            fail();
        } catch (AueException e) {
            assertEquals("Unable to start transaction.", e.getMessage());
            assertTrue(e.getRootCause() instanceof TransactionRolledBackException);
        }

        // An expired entry lets the three-argument constructor start the transaction but makes
        // commit() fail, and the message carries the id that getID() reports.
        services.expired.add(5);
        TransactionWrapper expired = new TransactionWrapperImpl(services, context, 60);
        try {
            expired.commit();
            fail();
        } catch (AueException e) {
            assertEquals("Unable to commit transaction (id=" + expired.getID() + ").", e.getMessage());
        }
    }

    /**
     * Checks that the storage keeps one value, so a second write replaces the first rather than
     * adding to it.
     */
    @Test
    public void writeRevisionActionStoresTheRevisionThatTheStorageReadsBack() throws Exception {
        StringDatabase database = new RealStringDatabase();
        DatabaseRevisionStorage storage = new DatabaseRevisionStorage(database, "revision");
        Coordinator tx = transaction();
        // The first argument of perform is null, so the write path here needs only the storage and
        // the transaction.
        new WriteRevisionAction(storage).perform(null, tx, "R1A");
        new WriteRevisionAction(storage).perform(null, tx, "R2A");
        assertEquals("R2A", storage.readRevision(tx));

        // Once the table is dropped, readRevision fails; its message names row 1, the row the
        // storage reads and writes, and the cause is the persistence layer's DbAccessException.
        database.deleteTable("revision", tx);
        try {
            storage.readRevision(tx);
            fail();
        } catch (AueException e) {
            assertEquals("Unable to read row 1 in 'revision'.", e.getMessage());
            assertTrue(e.getRootCause() instanceof DbAccessException);
        }
    }

    /**
     * Keys go in out of order (3, then 1), and only the key count is asserted, never their order.
     */
    @Test
    public void stringTableKeysRowsAndFailsOnAMissingRow() throws Exception {
        StringTable table = new RealStringDatabase().getTable("rows");
        Coordinator tx = transaction();
        table.writeRow(3, "c", tx);
        table.writeRow(1, "a", tx);
        assertEquals(2, table.getAllPrimaryKeys().length);
        table.deleteRow(3, tx);
        assertFalse(table.primaryKeyExists(3));
        assertTrue(table.primaryKeyExists(1));
        // Deleting a row that is already gone throws, and the message names both the row key and
        // the table.
        try {
            table.deleteRow(3, tx);
            fail();
        } catch (AueException e) {
            assertEquals("Unable to delete row 3 from 'rows'.", e.getMessage());
        }
    }

    /**
     * The reader looks up the product's numerical part as a row key in cmarev_r2 and falls back to
     * the revision it was given.
     */
    @Test
    public void maDatabaseRevisionIsTheRowOfTheCxcNumberElseTheFixedRevision() throws Exception {
        WriteableAueContext context = new AueContextImpl();
        context.setStringDatabase(new RealStringDatabase());
        ProductNumber product = new ProductNumber("CXC1327582/2");
        // The numerical part is the digit run after the three-letter prefix, with the "/2" suffix
        // dropped, so CXC1327582/2 gives 1327582.
        assertEquals(1327582, product.getNumericalPart());
        RevisionReader reader = new MaDatabaseRevisionReader(context, product, "R1A");
        Coordinator tx = transaction();
        // No row exists yet, so the constructor's fallback R1A is returned.
        assertEquals("R1A", reader.readRevision(tx));
        // Once a row with key 1327582 is written, its value R5B takes precedence over the
        // fallback.
        context.getStringDatabase().getTable("cmarev_r2").writeRow(1327582, "R5B", tx);
        assertEquals("R5B", reader.readRevision(tx));

        // Null, a wrong prefix, too few digits and a non-digit inside the number all fail, and
        // getCXC() hands back the exact rejected input, null included.
        for (String invalid : new String[] { null, "ABC1327582", "CXC13", "CXC13x7582" }) {
            try {
                new ProductNumber(invalid);
                fail(invalid);
            } catch (InvalidCXCStringException e) {
                assertEquals(invalid, e.getCXC());
            }
        }
    }

    @Test
    public void packageRevisionIsTheImplementationVersionOfALoadedPackage() throws Exception {
        // The expected value is the Implementation-Version of the JUnit package on the test
        // classpath, so this assertion is tied to that library.
        assertEquals("4.13.2", new PackageRevisionReader("org.junit").readRevision(null));
        try {
            new PackageRevisionReader("no.such.pkg").readRevision(null);
            fail();
        } catch (AueException e) {
            assertEquals("Package no.such.pkg not found!", e.getMessage());
        }
    }

    /**
     * The comparator returns exactly -1, 0 or 1 here, and each pair below shows which part of the
     * revision decides.
     */
    @Test
    public void standardComparatorOrdersMajorThenMinorThenSuffix() {
        RevisionComparator comparator = new StandardRevisionComparator();
        // The numbers are compared as numbers, so major 12 sorts before 100 whatever letters
        // follow.
        assertEquals(-1, comparator.compare("R12DEFGH", "R100"));
        assertEquals(1, comparator.compare("R100", "R14C"));
        assertEquals(0, comparator.compare("R14C", "R14C"));
        assertEquals(-1, comparator.compare("R3A", "R3B"));
        // R3AA sorts after R3Z, so the letter part is not compared as plain text.
        assertEquals(1, comparator.compare("R3AA", "R3Z"));
        // After "/" the suffix compares numerically: 20 is greater than 3.
        assertEquals(1, comparator.compare("R3A/20", "R3A/3"));
        // The same revision with a suffix sorts after the one without.
        assertEquals(1, comparator.compare("R100/10", "R100"));
        assertEquals(1, comparator.compare("R3A/1", "R3A2"));
    }

    @Test
    public void strictApproximatorAcceptsOnlyAnExactRevision() {
        RevisionApproximator approximator = new StrictRevisionApproximator();
        assertEquals("R1A", approximator.getApproximation("R1A", asList("R1A", "R2A")));
        // Matching is case-sensitive: "r1a" gets null instead of R1A.
        assertNull(approximator.getApproximation("r1a", asList("R1A", "R2A")));
    }

    /**
     * Builds an anonymous Edge that only reports its two endpoints, enough for the graph to link
     * revisions.
     */
    static Edge edge(final String from, final String to) {
        return new Edge() {
            public String getFromRevision() {
                return from;
            }

            public String getToRevision() {
                return to;
            }
        };
    }

    @Test
    public void revisionGraphFindsTheShortestDirectedPath() throws Exception {
        Edge ab = edge("A", "B");
        Edge bd = edge("B", "D");
        DirectedRevisionGraph graph = new DirectedRevisionGraph(
                new Edge[] { ab, edge("B", "C"), edge("C", "D"), bd });
        // A reaches D both by A-B-D and by A-B-C-D; the shorter path comes back as its edges in
        // travel order.
        assertEquals(asList(ab, bd), graph.findShortestPath("A", "D"));
        // When from and to are the same, the result is an empty path rather than an error.
        assertTrue(graph.findShortestPath("C", "C").isEmpty());
        List<String> errors = new ArrayList<String>();
        // An unknown source, an unknown target and two known revisions with no directed path each
        // give their own message; D to A fails because edges only run from-to.
        for (String[] fromTo : new String[][] { { "X", "D" }, { "A", "X" }, { "D", "A" } }) {
            try {
                graph.findShortestPath(fromTo[0], fromTo[1]);
                fail();
            } catch (AueException e) {
                errors.add(e.getMessage());
            }
        }
        assertEquals(asList("from-revision X not supported.", "to-revision X not supported.",
                "Unable to find upgrade path between D and A."), errors);
    }
}

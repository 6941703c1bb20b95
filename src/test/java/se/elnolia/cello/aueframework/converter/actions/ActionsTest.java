/*
 * Tests each MoDataAction implementation on a single Cell wrapper, along with AttributeHelper's
 * rebuild of attributes of every type. Helpers build a Cell at revision 1, build reference
 * sequences, and run an action in a fresh transaction to return the message of the AueException it
 * must throw. Most actions work on the wrapper alone, so context and transaction are passed as
 * null. The reference actions are given a full converter context.
 */
package se.elnolia.cello.aueframework.converter.actions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static se.elnolia.cello.aueframework.NodeFixture.converterContext;
import static se.elnolia.cello.aueframework.NodeFixture.moData;
import static se.elnolia.cello.aueframework.NodeFixture.references;
import static se.elnolia.cello.aueframework.NodeFixture.transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.aueframework.converter.RealMoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;

public class ActionsTest {

    /**
     * Every test MoData is ManagedElement=1,Cell=1 at revision 1 with the given attributes.
     */
    static MoDataWrapper cell(Attribute... attributes) throws Exception {
        return new RealMoDataWrapper(moData("ManagedElement=1,Cell=1", 1, attributes));
    }

    /**
     * Returns the failure message so the caller can compare it; fail() always throws, so the
     * return null after it only satisfies the compiler.
     */
    static String failure(MoDataAction action, MoDataWrapper wrapper, ConverterContext context) throws Exception {
        try {
            action.perform(wrapper, context, transaction());
            fail();
            return null;
        } catch (AueException e) {
            return e.getMessage();
        }
    }

    /**
     * Every element is named "element"; a null LDN is allowed and gives an empty reference.
     */
    static SequenceAttribute<ReferenceAttribute> sequence(String name, String... ldns) {
        SequenceAttribute<ReferenceAttribute> sequence = new SequenceAttribute<ReferenceAttribute>(name, false);
        for (String ldn : ldns) {
            sequence.addElement(new ReferenceAttribute("element", ldn, false));
        }
        return sequence;
    }

    @Test
    public void addActionsAddTheirAttributeOnlyWhenItIsMissing() throws Exception {
        MoDataWrapper cell = cell(new IntegerAttribute("power", false, 5));
        // power already exists, so its add action must not replace value 5; each of the other six
        // names is new.
        for (MoDataAction action : new MoDataAction[] { new AddIntegerAttrAction("power", false, 9),
                new AddIntegerAttrAction("count", true), new AddLongAttrAction("bytes", false, 7L),
                new AddBooleanAttrAction("on", false, true), new AddStringAttrAction("label", false, "x"),
                new AddReferenceAttrAction("site", "ManagedElement=1,Site=1", false),
                new AddSequenceAttrAction("peers", false) }) {
            // Null context and transaction are enough for these actions.
            action.perform(cell, null, null);
        }
        assertEquals(5, ((IntegerAttribute) cell.getAttribute("power")).getValue(null));
        // An add action with no value still sets the notifier flag it was given, and the value
        // defaults to 0.
        assertTrue(cell.getAttribute("count").isAVCNotifier());
        assertEquals(0, ((IntegerAttribute) cell.getAttribute("count")).getValue(null));
        assertEquals(7L, ((LongAttribute) cell.getAttribute("bytes")).getValue(null));
        assertTrue(((BooleanAttribute) cell.getAttribute("on")).getValue(null));
        assertEquals("x", ((StringAttribute) cell.getAttribute("label")).getValue(null));
        assertEquals("ManagedElement=1,Site=1", ((ReferenceAttribute) cell.getAttribute("site")).getReferenceAsLDN());
        assertEquals(0, ((SequenceAttribute) cell.getAttribute("peers")).getValue(null).length);
        // Seven persistent attributes: the original power plus the six added, with no second
        // power.
        assertEquals(7, Collections.list(cell.getAllPersistentAttributes()).size());
    }

    @Test
    public void renameKeepsTheValueAndRefusesWhenNeitherOrBothNamesExist() throws Exception {
        MoDataWrapper cell = cell(new StringAttribute("name", true, "north"));
        MoDataAction rename = new RenameAttributeAction("name", "userLabel");
        rename.perform(cell, null, null);
        // A second rename does nothing, because the old name is gone and the new one exists.
        rename.perform(cell, null, null);
        assertNull(cell.getAttribute("name"));
        assertEquals("north", ((StringAttribute) cell.getAttribute("userLabel")).getValue(null));
        // The renamed attribute keeps its notifier flag, true.
        assertTrue(cell.getAttribute("userLabel").isAVCNotifier());
        // If neither name exists, rename fails instead of creating anything.
        assertEquals("Neither the attribute x nor y exists in Cell",
                failure(new RenameAttributeAction("x", "y"), cell, null));
        // Adding the old name back means both names exist, and that is also refused.
        cell.registerPersistentAttr(new StringAttribute("name", false, "south"));
        assertEquals("Both attributes name and userLabel already exist.", failure(rename, cell, null));
    }

    @Test
    public void changeNotificationRebuildsAnExistingAttributeWithTheNewFlag() throws Exception {
        MoDataWrapper cell = cell(new LongAttribute("bytes", false, 7L));
        // The rebuilt attribute takes the new flag and keeps its value, 7.
        new ChangeNotificationAction("bytes", true).perform(cell, null, null);
        assertTrue(cell.getAttribute("bytes").isAVCNotifier());
        assertEquals(7L, ((LongAttribute) cell.getAttribute("bytes")).getValue(null));
        // A missing attribute is reported as Cell.missing.
        assertEquals("Attribute Cell.missing does not exist.",
                failure(new ChangeNotificationAction("missing", true), cell, null));
    }

    @Test
    public void attributeHelperRebuildsEachAttributeTypeWithItsValue() throws Exception {
        StructAttribute struct = new StructAttribute("s", false);
        struct.addElement(new IntegerAttribute("member", false, 1));
        SequenceAttribute<ReferenceAttribute> sequence = sequence("q", "A=1");
        // renamed holds each result at the same index as its original.
        Attribute[] renamed = new Attribute[8];
        Attribute[] originals = { new StringAttribute("s", false, "v"), new IntegerAttribute("i", false, 1),
                new LongAttribute("l", false, 2L), new BooleanAttribute("b", false, true),
                new FloatAttribute("f", false, 1.5f), new ReferenceAttribute("r", "A=1", false), sequence, struct };
        for (int i = 0; i < originals.length; i++) {
            // modify returns the same class under the new name and flag, with the value copied.
            renamed[i] = AttributeHelper.modify(originals[i], "n", true);
            assertEquals("n", renamed[i].getName());
            assertTrue(renamed[i].isAVCNotifier());
            assertSame(originals[i].getClass(), renamed[i].getClass());
        }
        assertEquals("v", ((StringAttribute) renamed[0]).getValue(null));
        assertEquals(1, ((IntegerAttribute) renamed[1]).getValue(null));
        assertEquals(2L, ((LongAttribute) renamed[2]).getValue(null));
        assertTrue(((BooleanAttribute) renamed[3]).getValue(null));
        assertEquals(1.5f, ((FloatAttribute) renamed[4]).getValue(null), 0f);
        assertEquals("A=1", ((ReferenceAttribute) renamed[5]).getReferenceAsLDN());
        assertEquals(asList("A=1"), references((SequenceAttribute) renamed[6]));
        // A struct keeps its member elements.
        assertEquals("member", ((StructAttribute) renamed[7]).elements().nextElement().getName());
        try {
            // An anonymous Attribute subclass is not one of the supported types, so it fails.
            AttributeHelper.renameAttribute(new Attribute("x", false) {
            }, "n");
            fail();
        } catch (AueException e) {
            assertTrue(e.getMessage().startsWith("Unsupported attribute type: "));
        }
    }

    @Test
    public void convertRefToSeqTurnsAReferenceIntoASequenceOfItsTarget() throws Exception {
        SequenceAttribute<ReferenceAttribute> peers = sequence("peers");
        MoDataWrapper cell = cell(new ReferenceAttribute("site", "A=1", false), new ReferenceAttribute("none", false),
                peers, new StringAttribute("label", false, "x"));
        // site's A=1 becomes a one-element sequence and takes the notifier flag true.
        new ConvertRefToSeqAttrAction("site", true).perform(cell, null, null);
        // An empty reference becomes an empty sequence rather than an error.
        new ConvertRefToSeqAttrAction("none", false).perform(cell, null, null);
        // An attribute that is already a sequence is left as the same object.
        new ConvertRefToSeqAttrAction("peers", false).perform(cell, null, null);
        assertEquals(asList("A=1"), references((SequenceAttribute) cell.getAttribute("site")));
        assertTrue(cell.getAttribute("site").isAVCNotifier());
        assertEquals(0, ((SequenceAttribute) cell.getAttribute("none")).getValue(null).length);
        assertSame(peers, cell.getAttribute("peers"));
        // A non-reference attribute fails, and the message names its class.
        assertEquals("label is a " + StringAttribute.class.getName(),
                failure(new ConvertRefToSeqAttrAction("label", false), cell, null));
        assertEquals("Attribute missing does not exist in Cell",
                failure(new ConvertRefToSeqAttrAction("missing", false), cell, null));
    }

    @Test
    public void removeAttributeSetRevisionAndTrimSequenceNamesChangeTheMoData() throws Exception {
        MoDataWrapper cell = cell(new StringAttribute("label", false, "x"), sequence("peers", "A=1", "A=2"));
        new RemoveAttributeAction("label").perform(cell, null, null);
        // Removing an attribute that is already gone does not throw.
        new RemoveAttributeAction("label").perform(cell, null, null);
        assertNull(cell.getAttribute("label"));
        new SetRevision(5).perform(cell, null, null);
        assertEquals(5, cell.getRevision());
        // Every sequence element is renamed to TRIMMED_NAME, and each reference is kept.
        new TrimAllSeqElementNamesAction().perform(cell, null, null);
        SequenceAttribute peers = (SequenceAttribute) cell.getAttribute("peers");
        for (Attribute element : peers.getValue(null)) {
            assertEquals(TrimAllSeqElementNamesAction.TRIMMED_NAME, element.getName());
        }
        assertEquals(asList("A=1", "A=2"), references(peers));
        // Only checked not to throw when given a converter context.
        new TestAction("converting").perform(cell, converterContext(), null);
    }

    @Test
    public void removeReferencesActionRemovesReferencesToTheMoFromItsReferrers() throws Exception {
        String site = "ManagedElement=1,Site=1";
        // Cell=1 points at the Site; Cell=2 points at Site=2; Link=1's peers hold null, Site=2 and
        // the Site twice.
        ConverterContext context = converterContext(moData(site, 1),
                moData("ManagedElement=1,Cell=1", 1, new ReferenceAttribute("site", site, true)),
                moData("ManagedElement=1,Cell=2", 1, new ReferenceAttribute("site", "ManagedElement=1,Site=2", true),
                        new StringAttribute("label", false, "x")),
                moData("ManagedElement=1,Link=1", 1, sequence("peers", null, "ManagedElement=1,Site=2", site, site)));
        MoDataWrapper siteData = (MoDataWrapper) context.getMoDataAccessor().getByType("Site").iterator().next();
        // The action runs on the Site MO and clears the named attribute in every MO of the given
        // type that refers to it.
        new RemoveReferencesAction("Cell", "site").perform(siteData, context, transaction());
        new RemoveReferencesAction("Link", "peers").perform(siteData, context, transaction());
        List<String> sites = new ArrayList<String>();
        for (Object cell : context.getMoDataAccessor().getByType("Cell")) {
            ReferenceAttribute reference = (ReferenceAttribute) ((MoDataWrapper) cell).getAttribute("site");
            assertTrue(reference.isAVCNotifier());
            sites.add(reference.getReferenceAsLDN());
        }
        // Cell=1's site becomes null but keeps its notifier flag, and Cell=2 is untouched.
        assertEquals(asList(null, "ManagedElement=1,Site=2"), sites);
        MoDataWrapper link = (MoDataWrapper) context.getMoDataAccessor().getByType("Link").iterator().next();
        // Both references to the Site leave peers, and the null element stays.
        assertEquals(asList(null, "ManagedElement=1,Site=2"), references((SequenceAttribute) link.getAttribute("peers")));
        // A referrer attribute that is not a reference fails; a separate context holds a Cell
        // whose label is a string.
        assertTrue(failure(new RemoveReferencesAction("Cell", "label"), siteData, converterContext(
                moData("ManagedElement=1,Cell=3", 1, new StringAttribute("label", false, "x"))))
                .startsWith("Cell.label is a "));
    }

    @Test
    public void removeReferencesToTypeClearsEveryReferenceToThatType() throws Exception {
        // peers mixes Site, Cell and SiteGroup targets, to show which types count as a match.
        MoDataWrapper cell = cell(sequence("peers", "A=1,Site=1", "A=1,Cell=2", "A=1,Site=2", "A=1,SiteGroup=1"),
                new ReferenceAttribute("site", "A=1,Site=3", true), new ReferenceAttribute("cell", "A=1,Cell=2", true));
        new RemoveReferencesToType("Site", "peers").perform(cell, null, null);
        new RemoveReferencesToType("Site", "site").perform(cell, null, null);
        new RemoveReferencesToType("Site", "cell").perform(cell, null, null);
        // Only elements whose last type is exactly Site are removed; SiteGroup=1 stays, so the
        // match is on the whole type name, not a prefix.
        assertEquals(asList("A=1,Cell=2", "A=1,SiteGroup=1"), references((SequenceAttribute) cell.getAttribute("peers")));
        assertNull(((ReferenceAttribute) cell.getAttribute("site")).getReferenceAsLDN());
        // A single reference to a Site is cleared to null, and its notifier flag becomes false.
        assertFalse(cell.getAttribute("site").isAVCNotifier());
        // A reference to another type is left unchanged.
        assertEquals("A=1,Cell=2", ((ReferenceAttribute) cell.getAttribute("cell")).getReferenceAsLDN());
        // The message is written as type#attribute.
        assertEquals("Site#missing doesn't exist!", failure(new RemoveReferencesToType("Site", "missing"), cell, null));
    }

    @Test
    public void replaceInAllLdnsMovesTheMoDataAndRewritesItsReferences() throws Exception {
        ConverterContext context = converterContext(moData("ManagedElement=1,Site=old,Cell=1", 3,
                new ReferenceAttribute("site", "ManagedElement=1,Site=old", false),
                sequence("peers", "ManagedElement=1,Site=old,Cell=2"), new StringAttribute("label", false, "x")));
        MoDataWrapper old = (MoDataWrapper) context.getMoDataAccessor().getByType("Cell").iterator().next();
        // Replaces Site=old with Site=new in the MO's own LDN and in its reference and sequence
        // values, creating a new MoData and deleting the old wrapper.
        new ReplaceInAllLDNs("Site=old", "Site=new").perform(old, context, transaction());

        assertTrue(old.isDeleted());
        MoDataWrapper moved = (MoDataWrapper) context.getMoDataAccessor().getByType("Cell").iterator().next();
        assertEquals("ManagedElement=1,Site=new,Cell=1", moved.getLocalDistinguishedName());
        assertEquals(3, moved.getRevision());
        assertEquals("ManagedElement=1,Site=new", ((ReferenceAttribute) moved.getAttribute("site")).getReferenceAsLDN());
        assertEquals(asList("ManagedElement=1,Site=new,Cell=2"), references((SequenceAttribute) moved.getAttribute("peers")));
        // Attributes that are not references are copied over unchanged.
        assertEquals("x", ((StringAttribute) moved.getAttribute("label")).getValue(null));
    }
}

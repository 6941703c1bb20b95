package se.elnolia.cello.aueframework.converter;

/**
 * MO data filter that matches MO type and MO revision.
 */
public class MoDataRevisionFilter implements MoDataFilter {
    private String moTypeName;
    private int revision;

    public MoDataRevisionFilter(String moTypeName, int revision) {
        this.moTypeName = moTypeName;
        this.revision = revision;
    }

    public boolean accept(MoDataWrapper target) {
        // The type must match as well as the revision; the same revision number on another type is
        // rejected.
        return target.getMoTypeName().equals(moTypeName) &&
               target.getRevision()==revision;
    }
}

/*
 * A conversion step from one revision string to another that applies its change sets to the
 * converter context in array order. The shorter constructors wrap one change set or none; with
 * none, convert does nothing. changes() returns the held array itself, so edits to it alter later
 * conversions.
 */
package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;

public class ModularStep  implements ConversionStep {
     
    private ChangeSet[] changes = null;
    private String fromRevision = null;
    private String toRevision = null;
    
    public ModularStep(String fromRevision, String toRevision, ChangeSet[] changes) {
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        this.changes = changes;
    }
    
    public ModularStep(String fromRevision, String toRevision, ChangeSet change) {
        this(fromRevision, toRevision, new ChangeSet[] { change });
    }
    
    public ModularStep(String fromRevision, String toRevision) {
        this(fromRevision, toRevision, new ChangeSet[] {});
    }
    
    public String getFromRevision() {
        return fromRevision;
    }

    public String getToRevision() {
        return toRevision;
    }

    public void convert(ConverterContext context) throws AueException {
        for(int i=0; i<changes.length; i++) {
            changes[i].apply(context);
        }
    }
    
    public ChangeSet[] changes() {
        return changes;
    }
}

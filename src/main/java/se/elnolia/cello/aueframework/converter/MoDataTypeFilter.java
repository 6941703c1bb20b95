/*
 * Accepts an MO when its type name equals any of the configured names. An empty array accepts
 * nothing, and the order of the names does not change the result.
 */
package se.elnolia.cello.aueframework.converter;

/**
 * MO data filter that matches MO type name.
 */
public class MoDataTypeFilter implements MoDataFilter {
    private String[] moTypeNames;

    public MoDataTypeFilter(String moTypeName) {
        moTypeNames = new String[] { moTypeName };
    }

    public MoDataTypeFilter(String[] moTypeNames) {
        this.moTypeNames = moTypeNames;
    }

    public boolean accept(MoDataWrapper target) {
        for(int i=0; i<moTypeNames.length; i++) {
            if (moTypeNames[i].equals(target.getMoTypeName())) {
                return true;
            }
        }
        return false;
    }
}

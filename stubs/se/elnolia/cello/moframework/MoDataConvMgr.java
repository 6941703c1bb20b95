// Stand-in for the node platform's MO framework: keeps the registered MoDataConverters and, after
// an upgrade, runs them over the node's stored MO data.
package se.elnolia.cello.moframework;

import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;

public class MoDataConvMgr {

    private static final MoDataConvMgr INSTANCE = new MoDataConvMgr();
    private final Vector<MoDataConverter> converters = new Vector<MoDataConverter>();

    public static MoDataConvMgr instance() {
        return INSTANCE;
    }

    public void register(MoDataConverter converter) {
        converters.add(converter);
    }

    /**
     * Hands a copy of the stored MO data to every registered converter in turn, in the given
     * transaction, and returns the data as the converters left it.
     */
    public Vector<MoData> convert(Coordinator tx) throws MoDataConversionException {
        Vector<MoData> data = new Vector<MoData>(MoData.STORE);
        for (MoDataConverter converter : new Vector<MoDataConverter>(converters)) {
            converter.convertMoData(data, tx);
        }
        return data;
    }
}

package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Keeps each named value as the single record of a record store of that name.
 */
public final class RecordStorage {
    /**
     * Returns null when the store is missing or empty.
     */
    public static byte[] load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(String name, byte[] data, int offset, int length) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, offset, length);
            } else {
                store.setRecord(1, data, offset, length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            Log.write(e);
        }
    }
}

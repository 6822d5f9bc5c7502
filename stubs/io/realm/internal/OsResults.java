// Stand-in for Realm's io.realm.internal.OsResults: the rows of a table that match a query, found anew on each read.
package io.realm.internal;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OsResults {
    private static final Map<Long, WeakReference<OsResults>> live = new HashMap<>();
    private static long lastPointer;

    public final long nativePtr;
    public final Table table;
    private final long[] columnIndices;
    private final Object[] values;

    public OsResults(Table table, long[] columnIndices, Object[] values) {
        this.table = table;
        this.columnIndices = columnIndices;
        this.values = values;
        synchronized (live) {
            live.values().removeIf(reference -> reference.get() == null);
            nativePtr = ++lastPointer;
            live.put(nativePtr, new WeakReference<>(this));
        }
    }

    public List<Object[]> rows() {
        return table.find(columnIndices, values);
    }

    /** Sets a boolean column on every row of the results. */
    public static void nativeSetBoolean(long pointer, String columnName, boolean value) {
        OsResults results;
        synchronized (live) {
            results = live.get(pointer).get();
        }
        long columnIndex = results.table.getColumnIndex(columnName);
        for (Object[] row : results.rows()) {
            results.table.set(row, columnIndex, value);
        }
    }
}

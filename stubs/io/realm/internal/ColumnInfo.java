// Stand-in for Realm's io.realm.internal.ColumnInfo: a class's Java field names and column indices.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    /** Java field name to column name. */
    public final Map<String, String> internalFieldNames;

    protected ColumnInfo(int columnCount, boolean mutable) {
        internalFieldNames = new HashMap<>(columnCount * 2);
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long columnIndex = objectSchemaInfo.columnIndex(internalName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException("Column '" + internalName + "' is not in the schema");
        }
        internalFieldNames.put(javaName, internalName);
        return columnIndex;
    }

    /** The column name of a Java field, null if the class has no such field. */
    public String getInternalFieldName(String javaFieldName) {
        return internalFieldNames.get(javaFieldName);
    }

    public abstract void copy(ColumnInfo src, ColumnInfo dst);
}

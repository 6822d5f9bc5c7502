// Stand-in for Realm's io.realm.internal.ColumnInfo (package obfuscated j.a.p0): a class's Java field names and column indices.
package j.a.p0;

import io.realm.internal.OsObjectSchemaInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    /** Java field name to column name. */
    public final Map<String, String> c;

    protected ColumnInfo(int columnCount, boolean mutable) {
        c = new HashMap<>(columnCount * 2);
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long columnIndex = objectSchemaInfo.columnIndex(internalName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException("Column '" + internalName + "' is not in the schema");
        }
        c.put(javaName, internalName);
        return columnIndex;
    }

    public abstract void copy(ColumnInfo src, ColumnInfo dst);
}

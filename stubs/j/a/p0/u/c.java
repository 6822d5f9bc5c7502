// Stand-in for Realm's io.realm.internal.fields.FieldDescriptor (obfuscated j.a.p0.u.c): a field's column, checked against the types asked for.
package j.a.p0.u;

import io.realm.RealmFieldType;
import io.realm.internal.Table;
import j.a.e0;

import java.util.Arrays;

public class c {
    public final long columnIndex;

    private c(long columnIndex) {
        this.columnIndex = columnIndex;
    }

    /** createStandardFieldDescriptor */
    public static c d(e0 schemaConnector, Table table, String fieldName, RealmFieldType... types) {
        long columnIndex = table.d(fieldName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", fieldName, table.b()));
        }
        if (types.length > 0 && !Arrays.asList(types).contains(table.f(columnIndex))) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                fieldName, table.b(), table.f(columnIndex)));
        }
        return new c(columnIndex);
    }
}

// Stand-in for Realm's io.realm.internal.fields.FieldDescriptor: a field's column, checked against the types asked for.
package io.realm.internal.fields;

import io.realm.RealmFieldType;
import io.realm.SchemaConnector;
import io.realm.internal.Table;

import java.util.Arrays;

/**
 * Unlike Realm, no dotted link path is followed: the whole name must match one column, and the
 * schema connector goes unused.
 */
public class FieldDescriptor {
    public final long columnIndex;

    private FieldDescriptor(long columnIndex) {
        this.columnIndex = columnIndex;
    }

    public static FieldDescriptor createStandardFieldDescriptor(SchemaConnector schemaConnector, Table table, String fieldName, RealmFieldType... types) {
        long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", fieldName, table.getClassName()));
        }
        if (types.length > 0 && !Arrays.asList(types).contains(table.getColumnType(columnIndex))) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                fieldName, table.getClassName(), table.getColumnType(columnIndex)));
        }
        return new FieldDescriptor(columnIndex);
    }
}

// Stand-in for Realm's io.realm.RealmObjectSchema: one class's table and column info.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;
import io.realm.internal.fields.FieldDescriptor;

public abstract class RealmObjectSchema {
    public final RealmSchema schema;
    public final Table table;
    private final ColumnInfo columnInfo;

    public RealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table, ColumnInfo columnInfo) {
        this.schema = schema;
        this.table = table;
        this.columnInfo = columnInfo;
    }

    /** The descriptor of a field, checked against the given types. */
    public FieldDescriptor getFieldDescriptors(String fieldName, RealmFieldType... types) {
        String columnName = columnInfo.getInternalFieldName(fieldName);
        return FieldDescriptor.createStandardFieldDescriptor(new SchemaConnector(schema), table, columnName != null ? columnName : fieldName, types);
    }

    /** Column info of a table whose fields are named as its columns. */
    public static final class DynamicColumnIndices extends ColumnInfo {
        public DynamicColumnIndices(Table table) {
            super(table.getColumnNames().length, false);
            for (String columnName : table.getColumnNames()) {
                internalFieldNames.put(columnName, columnName);
            }
        }

        @Override
        public void copy(ColumnInfo src, ColumnInfo dst) {
            dst.internalFieldNames.clear();
            dst.internalFieldNames.putAll(src.internalFieldNames);
        }
    }
}

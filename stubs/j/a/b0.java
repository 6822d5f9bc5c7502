// Stand-in for Realm's io.realm.RealmObjectSchema (obfuscated j.a.b0): one class's table and column info.
package j.a;

import io.realm.RealmFieldType;
import io.realm.internal.Table;
import j.a.p0.ColumnInfo;

public abstract class b0 {
    public final d0 a;
    public final Table c_3;
    private final ColumnInfo columnInfo;

    public b0(j.a.a realm, d0 schema, Table table, ColumnInfo columnInfo) {
        this.a = schema;
        this.c_3 = table;
        this.columnInfo = columnInfo;
    }

    /** The descriptor of a field, checked against the given types. */
    public j.a.p0.u.c a(String fieldName, RealmFieldType... types) {
        String columnName = columnInfo.c.get(fieldName);
        return j.a.p0.u.c.d(new e0(a), c_3, columnName != null ? columnName : fieldName, types);
    }

    /** Column info of a table whose fields are named as its columns (DynamicColumnIndices). */
    public static final class a extends ColumnInfo {
        public a(Table table) {
            super(table.getColumnNames().length, false);
            for (String columnName : table.getColumnNames()) {
                c.put(columnName, columnName);
            }
        }

        @Override
        public void copy(ColumnInfo src, ColumnInfo dst) {
            dst.c.clear();
            dst.c.putAll(src.c);
        }
    }
}

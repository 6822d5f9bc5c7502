package j.a;

import app.model.SectionItem;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import j.a.p0.ColumnInfo;
import j.a.p0.RealmObjectProxy;

import java.util.Map;

/**
 * Proxy over one row of the "SubjectAnalytic" table. Accessors override SectionItem's and read or
 * write that row.
 */
public class j0 extends SectionItem
    implements RealmObjectProxy, k0 {

    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "SubjectAnalytic" table
    static {
        // Three columns, matching super(3, true) in a. createdAt is the only integer column.
        long[] persistedProperties = new long[3];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("subjectName", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("createdAt", Property.a(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("subjectId", Property.a(RealmFieldType.STRING, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("SubjectAnalytic", null);
        OsObjectSchemaInfo.nativeAddProperties(info.i, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Backed by the subjectName column.
     */
    @Override
    public String getTitle() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.subjectNameIndex);
    }

    @Override
    public long getCreatedAt() {
        proxyState.c.b();
        return proxyState.b.o(columnInfo.createdAtIndex);
    }

    /**
     * Backed by the subjectId column, so summary and subjectId are one value.
     */
    @Override
    public String getSummary() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.subjectIdIndex);
    }

    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Column indices looked up by column name. Field names match their columns here.
     */
    public static final class a extends ColumnInfo {
        public long subjectNameIndex;
        public long createdAtIndex;
        public long subjectIdIndex;
        public long schemaKey;

        public a(OsSchemaInfo schemaInfo) {
            super(3, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SubjectAnalytic");
            this.subjectNameIndex = addColumnDetails("subjectName", "subjectName", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.subjectIdIndex = addColumnDetails("subjectId", "subjectId", objectSchemaInfo);
            this.schemaKey = objectSchemaInfo.a();
        }

        /**
         * A field added to a but not copied here leaves dst with its earlier value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.subjectIdIndex = src.subjectIdIndex;
            dst.schemaKey = src.schemaKey;
        }
    }

    public a columnInfo;
    public p<SectionItem> proxyState;

    public j0() {
        proxyState.a = false;
    }

    @Override
    public void r() {
        if (proxyState != null) {
            return;
        }
        final j.a.a.c context = (j.a.a.c) j.a.a.q.get();
        columnInfo = (a) context.c;
        proxyState = new p<SectionItem>(this);
        proxyState.c = context.a;
        proxyState.b = context.b;
        proxyState.d = context.d;
        if (proxyState == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public p<?> m() {
        return proxyState;
    }

    @Override
    public void setTitle(String value) {
        // With a set and d clear, the value is dropped silently. With both set, it is written
        // through the row's table.
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.subjectNameIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.subjectNameIndex, value);
    }

    @Override
    public void setSummary(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.subjectIdIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.subjectIdIndex, value);
    }

    /**
     * A proxy from a store with the same j_3.c_3 is not copied; its row index is returned.
     * Otherwise a new row is created and cached first.
     */
    public static long insert(Realm realm, SectionItem object, Map<y, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m().c != null && realmObjectProxy.m().c.j_3.c_3.equals(realm.j_3.c_3)) {
                return realmObjectProxy.m().b.d();
            }
        }
        Table table = realm.r.e(SectionItem.class);
        long tableNativePtr = table.i;
        final d0 realmStore = realm.r;
        realmStore.a();
        a columnInfo = (a) realmStore.f.a(SectionItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // A null title or summary is skipped. createdAt, a primitive, is always written, 0
        // included.
        String realmGet$title = object.getTitle();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectNameIndex, rowIndex, realmGet$title, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.getCreatedAt(), false);
        String realmGet$summary = object.getSummary();
        if (realmGet$summary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectIdIndex, rowIndex, realmGet$summary, false);
        }
        return rowIndex;
    }

    @Override
    public String toString() {
        if (!z.s(this)) {
            return "Invalid object";
        }
        // Labels are column names: "{subjectName:" shows getTitle(), "{subjectId:" shows
        // getSummary().
        StringBuilder stringBuilder = new StringBuilder("SubjectAnalytic = proxy[");
        stringBuilder.append("{subjectName:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(getCreatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectId:");
        stringBuilder.append(getSummary());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Same three inputs as equals. A row index of 4294967301 folds to 5 ^ 1 = 4.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c.j_3.c_3;
        String tableName = proxyState.b.g().h();
        long rowIndex = proxyState.b.d();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // An exact class match is required. Only store path, table name and row index decide
        // equality, not field values.
        if (j0.class != o.getClass()) return false;

        j0 aSubjectAnalytic = (j0)o;

        String path = proxyState.c.j_3.c_3;
        String otherPath = aSubjectAnalytic.proxyState.c.j_3.c_3;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.g().h();
        String otherTableName = aSubjectAnalytic.proxyState.b.g().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b.d() == aSubjectAnalytic.proxyState.b.d();
    }
}

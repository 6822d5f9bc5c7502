package j.a;

import app.model.PageItem;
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
 * Proxy over one row of the "TopicAnalytic" table. Accessors override PageItem's and read or write
 * that row.
 */
public class l0 extends PageItem
    implements RealmObjectProxy, m0 {

    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "TopicAnalytic" table
    static {
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        // Order here is topicId, topicName, subjectId, subjectName, createdAt. createdAt is the
        // only integer column.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("topicId", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("topicName", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("subjectId", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("subjectName", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("createdAt", Property.a(RealmFieldType.INTEGER, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("TopicAnalytic", null);
        OsObjectSchemaInfo.nativeAddProperties(info.i, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Backed by the topicId column, through topicNameIndex.
     */
    @Override
    public String getSubjectName() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.topicNameIndex);
    }

    /**
     * Backed by the integer createdAt column, through titleIndex.
     */
    @Override
    public long getCreatedAt() {
        proxyState.c.b();
        return proxyState.b.o(columnInfo.titleIndex);
    }

    /**
     * Backed by the subjectId column, through createdAtIndex; it is a string.
     */
    @Override
    public String getLocalPath() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.createdAtIndex);
    }

    /**
     * Backed by the subjectName column, through subjectIdIndex.
     */
    @Override
    public String getUrl() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.subjectIdIndex);
    }

    /**
     * Backed by the topicName column, through subjectNameIndex.
     */
    @Override
    public String getName() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.subjectNameIndex);
    }

    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Field names do not match columns. topicNameIndex holds "topicId", subjectNameIndex
     * "topicName", createdAtIndex "subjectId", subjectIdIndex "subjectName", titleIndex
     * "createdAt". Go by the column names passed to addColumnDetails.
     */
    public static final class a extends ColumnInfo {
        public long topicNameIndex;
        public long subjectNameIndex;
        public long createdAtIndex;
        public long subjectIdIndex;
        public long titleIndex;
        public long schemaKey;

        public a(OsSchemaInfo schemaInfo) {
            super(5, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TopicAnalytic");
            this.topicNameIndex = addColumnDetails("topicId", "topicId", objectSchemaInfo);
            this.subjectNameIndex = addColumnDetails("topicName", "topicName", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("subjectId", "subjectId", objectSchemaInfo);
            this.subjectIdIndex = addColumnDetails("subjectName", "subjectName", objectSchemaInfo);
            this.titleIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.schemaKey = objectSchemaInfo.a();
        }

        /**
         * Copies by field, so the shifted mapping carries over unchanged. A field left out keeps
         * dst's earlier value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.topicNameIndex = src.topicNameIndex;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.subjectIdIndex = src.subjectIdIndex;
            dst.titleIndex = src.titleIndex;
            dst.schemaKey = src.schemaKey;
        }
    }

    public a columnInfo;
    public p<PageItem> proxyState;

    public l0() {
        proxyState.a = false;
    }

    @Override
    public void r() {
        if (proxyState != null) {
            return;
        }
        final j.a.a.c context = (j.a.a.c) j.a.a.q.get();
        columnInfo = (a) context.c;
        proxyState = new p<PageItem>(this);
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
    public void setTopic(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.topicNameIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.topicNameIndex, value);
    }

    /**
     * Writes the long to the createdAt column through titleIndex. Using createdAtIndex here would
     * target the string subjectId column.
     */
    @Override
    public void setSize(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().l(columnInfo.titleIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.s(columnInfo.titleIndex, value);
    }

    /**
     * Writes the subjectId column through createdAtIndex.
     */
    @Override
    public void setLocalPath(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.createdAtIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.createdAtIndex, value);
    }

    @Override
    public void setUrl(String value) {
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

    @Override
    public void setName(String value) {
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

    /**
     * A proxy from a store with the same j_3.c_3 returns its existing row index. Otherwise the row
     * is created and cached before fields are set.
     */
    public static long insert(Realm realm, PageItem object, Map<y, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m().c != null && realmObjectProxy.m().c.j_3.c_3.equals(realm.j_3.c_3)) {
                return realmObjectProxy.m().b.d();
            }
        }
        Table table = realm.r.e(PageItem.class);
        long tableNativePtr = table.i;
        final d0 realmStore = realm.r;
        realmStore.a();
        a columnInfo = (a) realmStore.f.a(PageItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // A null string leaves its column as created. createdAt is always written.
        String realmGet$subjectName = object.getSubjectName();
        if (realmGet$subjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topicNameIndex, rowIndex, realmGet$subjectName, false);
        }
        String realmGet$name = object.getName();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectNameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$localPath = object.getLocalPath();
        if (realmGet$localPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, realmGet$localPath, false);
        }
        String realmGet$url = object.getUrl();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectIdIndex, rowIndex, realmGet$url, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.titleIndex, rowIndex, object.getCreatedAt(), false);
        return rowIndex;
    }

    @Override
    public String toString() {
        if (!z.s(this)) {
            return "Invalid object";
        }
        // Labels are column names: "{topicId:" shows getSubjectName(), "{subjectId:" shows
        // getLocalPath(), "{subjectName:" shows getUrl().
        StringBuilder stringBuilder = new StringBuilder("TopicAnalytic = proxy[");
        stringBuilder.append("{topicId:");
        stringBuilder.append(getSubjectName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topicName:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectId:");
        stringBuilder.append(getLocalPath());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectName:");
        stringBuilder.append(getUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(getCreatedAt());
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
        // An exact class match is required. Field values are never compared.
        if (l0.class != o.getClass()) return false;

        l0 aTopicAnalytic = (l0)o;

        String path = proxyState.c.j_3.c_3;
        String otherPath = aTopicAnalytic.proxyState.c.j_3.c_3;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.g().h();
        String otherTableName = aTopicAnalytic.proxyState.b.g().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b.d() == aTopicAnalytic.proxyState.b.d();
    }
}

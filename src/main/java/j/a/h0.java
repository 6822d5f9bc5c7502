package j.a;

import app.model.PdfItem;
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
 * Proxy over one row of the "DownloadAnalytic" table. Every accessor overrides PdfItem's and reads
 * or writes that row.
 */
public class h0 extends PdfItem
    implements RealmObjectProxy, i0 {

    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "DownloadAnalytic" table
    static {
        // The array length must equal the number of slots filled below and the count passed to
        // super in a. A slot left unfilled stays 0.
        long[] persistedProperties = new long[6];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("topicName", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("subjectName", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("title", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("size", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("objectType", Property.a(RealmFieldType.STRING, true), false, false);
        // createdAt is the only integer column; the other five are strings.
        persistedProperties[5] = Property.nativeCreatePersistedProperty("createdAt", Property.a(RealmFieldType.INTEGER, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("DownloadAnalytic", null);
        OsObjectSchemaInfo.nativeAddProperties(info.i, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Backed by the topicName column, so url and topicName are stored under different names.
     */
    @Override
    public String getUrl() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.topicNameIndex);
    }

    @Override
    public String getSubjectName() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.subjectNameIndex);
    }

    /**
     * Backed by the title column, which toString prints under the "title" label.
     */
    @Override
    public String getTopicName() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.titleIndex);
    }

    @Override
    public String getSize() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.sizeIndex);
    }

    /**
     * Backed by the objectType column.
     */
    @Override
    public String getType() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.objectTypeIndex);
    }

    @Override
    public long getCreatedAt() {
        proxyState.c.b();
        return proxyState.b.o(columnInfo.createdAtIndex);
    }

    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Column indices, each looked up by its column name. Here a field name matches its column,
     * e.g. titleIndex holds "title".
     */
    public static final class a extends ColumnInfo {
        public long topicNameIndex;
        public long subjectNameIndex;
        public long titleIndex;
        public long sizeIndex;
        public long objectTypeIndex;
        public long createdAtIndex;
        public long schemaKey;

        public a(OsSchemaInfo schemaInfo) {
            super(6, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DownloadAnalytic");
            this.topicNameIndex = addColumnDetails("topicName", "topicName", objectSchemaInfo);
            this.subjectNameIndex = addColumnDetails("subjectName", "subjectName", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.sizeIndex = addColumnDetails("size", "size", objectSchemaInfo);
            this.objectTypeIndex = addColumnDetails("objectType", "objectType", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.schemaKey = objectSchemaInfo.a();
        }

        /**
         * Every index and schemaKey must be copied. A field added to a but not copied here leaves
         * dst with its earlier value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.topicNameIndex = src.topicNameIndex;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.titleIndex = src.titleIndex;
            dst.sizeIndex = src.sizeIndex;
            dst.objectTypeIndex = src.objectTypeIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.schemaKey = src.schemaKey;
        }
    }

    public a columnInfo;
    public p<PdfItem> proxyState;

    public h0() {
        proxyState.a = false;
    }

    @Override
    public void r() {
        if (proxyState != null) {
            return;
        }
        final j.a.a.c context = (j.a.a.c) j.a.a.q.get();
        columnInfo = (a) context.c;
        proxyState = new p<PdfItem>(this);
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
    public void setLocalPath(String value) {
        // With a set and d clear, the value is dropped without error. With both set, it is written
        // through the row's table at row.d(). Otherwise proxyState.c.b() runs before the direct
        // write.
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

    @Override
    public void setUrl(String value) {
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
    public void setName(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.titleIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.titleIndex, value);
    }

    @Override
    public void setTopic(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.sizeIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.sizeIndex, value);
    }

    @Override
    public void setType(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().m(columnInfo.objectTypeIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.e(columnInfo.objectTypeIndex, value);
    }

    @Override
    public void setSize(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            final j.a.p0.p row = proxyState.b;
            row.g().l(columnInfo.createdAtIndex, row.d(), value, true);
            return;
        }
        proxyState.c.b();
        proxyState.b.s(columnInfo.createdAtIndex, value);
    }

    /**
     * Returns the row index of object. A proxy whose store has the same j_3.c_3 as realm is not
     * copied; its existing row index is returned.
     */
    public static long insert(Realm realm, PdfItem object, Map<y, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m().c != null && realmObjectProxy.m().c.j_3.c_3.equals(realm.j_3.c_3)) {
                return realmObjectProxy.m().b.d();
            }
        }
        Table table = realm.r.e(PdfItem.class);
        long tableNativePtr = table.i;
        final d0 realmStore = realm.r;
        realmStore.a();
        a columnInfo = (a) realmStore.f.a(PdfItem.class);
        // The row is created and cached before any field is written, so cache maps object to this
        // row before the values are set.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Null strings are skipped, leaving the column as the new row created it.
        String realmGet$url = object.getUrl();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topicNameIndex, rowIndex, realmGet$url, false);
        }
        String realmGet$subjectName = object.getSubjectName();
        if (realmGet$subjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectNameIndex, rowIndex, realmGet$subjectName, false);
        }
        String realmGet$topicName = object.getTopicName();
        if (realmGet$topicName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$topicName, false);
        }
        String realmGet$size = object.getSize();
        if (realmGet$size != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        }
        String realmGet$type = object.getType();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectTypeIndex, rowIndex, realmGet$type, false);
        }
        // createdAt is a primitive long, so it is always written, 0 included.
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.getCreatedAt(), false);
        return rowIndex;
    }

    @Override
    public String toString() {
        // When z.s rejects this object, no column is read.
        if (!z.s(this)) {
            return "Invalid object";
        }
        // Labels use column names, not getter names: "{topicName:" is followed by getUrl().
        StringBuilder stringBuilder = new StringBuilder("DownloadAnalytic = proxy[");
        stringBuilder.append("{topicName:");
        stringBuilder.append(getUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectName:");
        stringBuilder.append(getSubjectName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTopicName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(getSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectType:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(getCreatedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses the same three values that equals compares (store path, table name, row index), so
     * equal proxies hash alike. The long index is folded to 32 bits: 4294967301 (high word 1, low
     * word 5) gives 5 ^ 1 = 4.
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
        // An exact class match is required, so another proxy type is never equal, even for the
        // same row.
        if (h0.class != o.getClass()) return false;

        h0 aDownloadAnalytic = (h0)o;

        String path = proxyState.c.j_3.c_3;
        String otherPath = aDownloadAnalytic.proxyState.c.j_3.c_3;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.g().h();
        String otherTableName = aDownloadAnalytic.proxyState.b.g().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are not compared; two proxies of one row in one store are equal whatever
        // they hold.
        return proxyState.b.d() == aDownloadAnalytic.proxyState.b.d();
    }
}

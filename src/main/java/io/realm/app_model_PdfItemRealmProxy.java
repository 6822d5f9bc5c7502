/*
 * Maps PdfItem onto rows of the "DownloadAnalytic" table. The static block builds that table's
 * six-column schema, PdfItemColumnInfo resolves each column name to an index, and every accessor
 * reads or writes the proxy's current row through those indices. A proxy gets its realm, row and
 * column indices from realm$injectObjectContext, which takes them from BaseRealm.objectContext and
 * keeps them for later calls. insert copies a PdfItem not already stored in the target realm into
 * a new row by calling its getters. equals and hashCode identify a proxy by realm path, table name
 * and row index rather than by field values.
 */
package io.realm;

import app.model.PdfItem;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Map;

public class app_model_PdfItemRealmProxy extends PdfItem
    implements RealmObjectProxy, app_model_PdfItemRealmProxyInterface {

    /**
     * Built once when the class loads. PdfItemColumnInfo looks up the same "DownloadAnalytic"
     * name, so a rename here must be made there too.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "DownloadAnalytic" table
    static {
        // The array length must equal the number of slots filled below and the count passed to
        // super in PdfItemColumnInfo. A slot left unfilled stays 0.
        long[] persistedProperties = new long[6];
        // Empty, so the table has only the six stored columns and none computed.
        long[] computedProperties = new long[0];
        // The slot order here is the table's declared column order. createdAt is the one INTEGER
        // column and the other five are STRING.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("topicName", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("subjectName", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("title", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("size", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("objectType", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[5] = Property.nativeCreatePersistedProperty("createdAt", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("DownloadAnalytic", null);
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    @Override
    public String getUrl() {
        // Reads the topicName column, not title. getUrl and getTopicName are crossed against their
        // column names, and setUrl, setTopicName, insert and toString keep that same pairing.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.topicNameIndex);
    }

    @Override
    public String getSubjectName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.subjectNameIndex);
    }

    @Override
    public String getTopicName() {
        proxyState.realm.checkIfValid();
        // Returns the title column; see getUrl for how getters pair with columns.
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    @Override
    public String getSize() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.sizeIndex);
    }

    @Override
    public String getType() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.objectTypeIndex);
    }

    @Override
    public long getCreatedAt() {
        proxyState.realm.checkIfValid();
        // createdAt is read as a primitive long, so unlike the String getters it has no way to
        // report an absent value.
        return proxyState.row.getLong(columnInfo.createdAtIndex);
    }

    /**
     * Resolves the six column indices against the given schema, which must already hold
     * "DownloadAnalytic" because PdfItemColumnInfo looks the object schema up by that name.
     */
    public static PdfItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PdfItemColumnInfo(schemaInfo);
    }

    /**
     * Caches each column's index so that accessors need no lookup by name on each call. The field
     * names follow the column names, so titleIndex is the index that serves getTopicName.
     */
    public static final class PdfItemColumnInfo extends ColumnInfo {
        public long topicNameIndex;
        public long subjectNameIndex;
        public long titleIndex;
        public long sizeIndex;
        public long objectTypeIndex;
        public long createdAtIndex;
        public long maxColumnIndexValue;

        public PdfItemColumnInfo(OsSchemaInfo schemaInfo) {
            // 6 is the count of addColumnDetails calls below. Adding a column means raising this
            // count, adding an index field and copying that field in copy.
            super(6, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DownloadAnalytic");
            this.topicNameIndex = addColumnDetails("topicName", "topicName", objectSchemaInfo);
            this.subjectNameIndex = addColumnDetails("subjectName", "subjectName", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.sizeIndex = addColumnDetails("size", "size", objectSchemaInfo);
            this.objectTypeIndex = addColumnDetails("objectType", "objectType", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            // The highest column index the schema reports, kept alongside the six indices and
            // copied with them.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Every index and maxColumnIndexValue must be copied. A field added to PdfItemColumnInfo but not copied here leaves
         * dst with its earlier value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is a ColumnInfo of another
            // model.
            final PdfItemColumnInfo src = (PdfItemColumnInfo) rawSrc;
            final PdfItemColumnInfo dst = (PdfItemColumnInfo) rawDst;
            dst.topicNameIndex = src.topicNameIndex;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.titleIndex = src.titleIndex;
            dst.sizeIndex = src.sizeIndex;
            dst.objectTypeIndex = src.objectTypeIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext fills them, and every accessor dereferences
     * them without a check.
     */
    public PdfItemColumnInfo columnInfo;
    public ProxyState<PdfItem> proxyState;

    public app_model_PdfItemRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void realm$injectObjectContext() {
        // Takes effect at most once per proxy. A second call leaves the first realm, row and
        // column indices in place, even if BaseRealm.objectContext now holds another context.
        if (proxyState != null) {
            return;
        }
        // BaseRealm.objectContext must already hold this object's realm, row and column info when
        // this runs, since nothing here checks the fetched context.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (PdfItemColumnInfo) context.columnInfo;
        proxyState = new ProxyState<PdfItem>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        if (proxyState == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // insert calls this through the RealmObjectProxy interface to tell whether an object
        // already lives in the target realm.
        return proxyState;
    }

    @Override
    public void setUrl(String value) {
        // With underConstruction set and acceptDefaultValue clear, the value is dropped without error. With both set, it is written
        // through the row's table at row.getIndex(). Otherwise proxyState.realm.checkIfValid() runs before the direct
        // write.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.topicNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.topicNameIndex, value);
    }

    @Override
    public void setSubjectName(String value) {
        // Takes the same three paths as setUrl, on the subjectName column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.subjectNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.subjectNameIndex, value);
    }

    @Override
    public void setTopicName(String value) {
        // Takes the same three paths as setUrl, but writes into the title column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public void setSize(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.sizeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.sizeIndex, value);
    }

    @Override
    public void setType(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.objectTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.objectTypeIndex, value);
    }

    @Override
    public void setCreatedAt(long value) {
        // Takes the same paths as setUrl. The value is a primitive, so nothing is null-checked
        // here or in insert.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.createdAtIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.createdAtIndex, value);
    }

    /**
     * Returns the row index of object. A proxy whose store has the same canonicalPath as realm is not
     * copied; its existing row index is returned.
     */
    public static long insert(Realm realm, PdfItem object, Map<RealmModel, Long> cache) {
        // Returns early only for a proxy attached to a realm whose canonicalPath equals the
        // target's. A proxy of another file, or one whose realm is null, falls through and is
        // copied like a plain PdfItem.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(PdfItem.class);
        long tableNativePtr = table.nativePtr;
        final RealmSchema realmStore = realm.schema;
        realmStore.checkIndices();
        PdfItemColumnInfo columnInfo = (PdfItemColumnInfo) realmStore.columnIndices.getColumnInfo(PdfItem.class);
        long rowIndex = OsObject.createRow(table);
        // The entry is recorded before any field is written and is keyed by the caller's object,
        // so the cache maps it to the new row even if a later getter throws.
        cache.put(object, rowIndex);
        String realmGet$url = object.getUrl();
        // A null string is skipped and that column is left as createRow made it. For example, an
        // item whose getSize() returns null gets no write to the size column.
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
        // Always written, because a long getter cannot return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.getCreatedAt(), false);
        return rowIndex;
    }

    @Override
    public String toString() {
        // When RealmObject.isValid rejects this object, no column is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The labels name the columns, not the getters, so the {topicName:} slot shows getUrl()
        // and the {title:} slot shows getTopicName().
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

    @Override
    public int hashCode() {
        // Built from the same three values that equals compares, so equal proxies hash equally.
        // Field contents play no part.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();
        // With path hash p, table-name hash t and folded row r, the result is 31 * (31 * (31 * 17
        // + p) + t) + r, with a null name counting as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits. Row 5 gives 5, while row 4294967297 (2^32 + 1)
        // gives (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact class, so a plain PdfItem, or a subclass of this proxy, is never
        // equal even when it points at the same row.
        if (app_model_PdfItemRealmProxy.class != o.getClass()) return false;

        app_model_PdfItemRealmProxy aDownloadAnalytic = (app_model_PdfItemRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aDownloadAnalytic.proxyState.realm.configuration.canonicalPath;
        // Paths are compared null-safely: two null paths match, but one null and one non-null path
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aDownloadAnalytic.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With file and table already matched, identity comes down to the row index, so two
        // proxies of one row are equal whatever their field values.
        return proxyState.row.getIndex() == aDownloadAnalytic.proxyState.row.getIndex();
    }
}

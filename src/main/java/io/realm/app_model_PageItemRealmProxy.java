/*
 * Maps the PageItem model onto rows of a "TopicAnalytic" table in a Realm store. A static block
 * declares five columns, PageItemColumnInfo resolves their indices by name, and each accessor
 * reads or writes the bound row through those indices. A proxy gets its store, row and column info
 * from BaseRealm.objectContext in realm$injectObjectContext, which must run before any accessor,
 * since every accessor dereferences proxyState and columnInfo. insert copies a PageItem into a new
 * row field by field, while a proxy already bound to the same store returns its existing row.
 * Identity for equals and hashCode is the store path, the table name and the row index.
 */
package io.realm;

import app.model.PageItem;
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

/**
 * Proxy over one row of the "TopicAnalytic" table. Accessors override PageItem's and read or write
 * that row.
 */
public class app_model_PageItemRealmProxy extends PageItem
    implements RealmObjectProxy, app_model_PageItemRealmProxyInterface {

    /**
     * Built once when the class loads; its column order is the persisted order declared below.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "TopicAnalytic" table
    static {
        // Five slots, one for each column filled below; the count matches the 5 passed to super in
        // PageItemColumnInfo.
        long[] persistedProperties = new long[5];
        // There are no computed properties, so an empty array is passed.
        long[] computedProperties = new long[0];
        // Order here is topicId, topicName, subjectId, subjectName, createdAt. createdAt is the
        // only integer column.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("topicId", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("topicName", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("subjectId", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("subjectName", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("createdAt", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        // The table name here is the one PageItemColumnInfo looks up and toString prints.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("TopicAnalytic", null);
        // Hands all native property handles to the schema object in a single call.
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Backed by the topicId column, through topicIdIndex.
     */
    @Override
    public String getSubjectName() {
        // Each read validates the store first, so a read on an invalid store fails before the row
        // is touched.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.topicIdIndex);
    }

    /**
     * Backed by the integer createdAt column, through createdAtIndex.
     */
    @Override
    public long getCreatedAt() {
        proxyState.realm.checkIfValid();
        // The column is an integer column, so getLong returns the stored value directly.
        return proxyState.row.getLong(columnInfo.createdAtIndex);
    }

    /**
     * Backed by the subjectId column, through subjectIdIndex; it is a string.
     */
    @Override
    public String getLocalPath() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.subjectIdIndex);
    }

    /**
     * Backed by the subjectName column, through subjectNameIndex.
     */
    @Override
    public String getUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.subjectNameIndex);
    }

    /**
     * Backed by the topicName column, through topicNameIndex.
     */
    @Override
    public String getName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.topicNameIndex);
    }

    /**
     * The returned info resolves its indices from the "TopicAnalytic" object schema inside
     * schemaInfo.
     */
    public static PageItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PageItemColumnInfo(schemaInfo);
    }

    /**
     * Column indices, each looked up by its column name, which is also its field name.
     */
    public static final class PageItemColumnInfo extends ColumnInfo {
        /**
         * Each index field holds the key that addColumnDetails returns for the column of the same
         * name.
         */
        public long topicIdIndex;
        public long topicNameIndex;
        public long subjectIdIndex;
        public long subjectNameIndex;
        public long createdAtIndex;
        /**
         * Highest column index reported by the object schema; copy carries it over with the
         * indices.
         */
        public long maxColumnIndexValue;

        public PageItemColumnInfo(OsSchemaInfo schemaInfo) {
            // 5 matches the five addColumnDetails calls below.
            super(5, true);
            // Looked up by the same table name the static block registers; another name would find
            // another schema.
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TopicAnalytic");
            // The Java field name and the column name are passed together, and here both are
            // "topicId".
            this.topicIdIndex = addColumnDetails("topicId", "topicId", objectSchemaInfo);
            this.topicNameIndex = addColumnDetails("topicName", "topicName", objectSchemaInfo);
            this.subjectIdIndex = addColumnDetails("subjectId", "subjectId", objectSchemaInfo);
            this.subjectNameIndex = addColumnDetails("subjectName", "subjectName", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies by field, so the mapping carries over unchanged. A field left out keeps
         * dst's earlier value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is another ColumnInfo
            // subclass.
            final PageItemColumnInfo src = (PageItemColumnInfo) rawSrc;
            final PageItemColumnInfo dst = (PageItemColumnInfo) rawDst;
            dst.topicIdIndex = src.topicIdIndex;
            dst.topicNameIndex = src.topicNameIndex;
            dst.subjectIdIndex = src.subjectIdIndex;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Set only by realm$injectObjectContext, and read by every accessor to find its column.
     */
    public PageItemColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; that method's early return keeps a second call
     * from replacing it.
     */
    public ProxyState<PageItem> proxyState;

    public app_model_PageItemRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void realm$injectObjectContext() {
        // Second and later calls return here, so the first store, row and column info stay in
        // place.
        if (proxyState != null) {
            return;
        }
        // The context comes from BaseRealm.objectContext.get(), so it must be set on this thread
        // before injection runs.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (PageItemColumnInfo) context.columnInfo;
        proxyState = new ProxyState<PageItem>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // acceptDefaultValue decides whether setters called while underConstruction write their
        // value or drop it.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        if (proxyState == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Lets insert and other callers reach this proxy's store and row.
        return proxyState;
    }

    @Override
    public void setSubjectName(String value) {
        // While underConstruction, a cleared acceptDefaultValue drops the value; otherwise it is
        // written through the row's table at row.getIndex().
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.topicIdIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction the store is validated before the write, and the value lands in
        // topicId, the column getSubjectName reads back.
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.topicIdIndex, value);
    }

    /**
     * Writes the long to the createdAt column through createdAtIndex. Using subjectIdIndex here would
     * target the string subjectId column.
     */
    @Override
    public void setCreatedAt(long value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.createdAtIndex, row.getIndex(), value, true);
            return;
        }
        // Same validate-then-write order as the string setters; a long has no null case to handle.
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.createdAtIndex, value);
    }

    /**
     * Writes the subjectId column through subjectIdIndex.
     */
    @Override
    public void setLocalPath(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.subjectIdIndex, row.getIndex(), value, true);
            return;
        }
        // The value lands in subjectId, the column getLocalPath reads back.
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.subjectIdIndex, value);
    }

    /**
     * Writes the subjectName column, which getUrl reads; the construction branch behaves as in
     * setSubjectName.
     */
    @Override
    public void setUrl(String value) {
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

    /**
     * Writes topicName through topicNameIndex, the column getName reads.
     */
    @Override
    public void setName(String value) {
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

    /**
     * A proxy from a store with the same canonicalPath returns its existing row index. Otherwise the row
     * is created and cached before fields are set.
     */
    public static long insert(Realm realm, PageItem object, Map<RealmModel, Long> cache) {
        // Only a proxy bound to a store is checked; a plain PageItem or an unbound proxy falls
        // through and gets a new row.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // The same-store test compares canonicalPath strings, so a proxy from a store at
            // another path is copied as a new row.
            if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(PageItem.class);
        long tableNativePtr = table.nativePtr;
        final RealmSchema realmStore = realm.schema;
        realmStore.checkIndices();
        // Column keys come from the target store's schema, not from the object, so values are
        // written with this store's indices.
        PageItemColumnInfo columnInfo = (PageItemColumnInfo) realmStore.columnIndices.getColumnInfo(PageItem.class);
        long rowIndex = OsObject.createRow(table);
        // The row is cached before any getter runs, so cache already maps object to rowIndex if a
        // getter below throws.
        cache.put(object, rowIndex);
        // A null string leaves its column as created. createdAt is always written.
        String realmGet$subjectName = object.getSubjectName();
        if (realmGet$subjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topicIdIndex, rowIndex, realmGet$subjectName, false);
        }
        String realmGet$name = object.getName();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topicNameIndex, rowIndex, realmGet$name, false);
        }
        // getLocalPath() goes to subjectId and getUrl() to subjectName, the same pairing the
        // setters use.
        String realmGet$localPath = object.getLocalPath();
        if (realmGet$localPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectIdIndex, rowIndex, realmGet$localPath, false);
        }
        String realmGet$url = object.getUrl();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectNameIndex, rowIndex, realmGet$url, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, object.getCreatedAt(), false);
        // The returned index is the new row's, the same value stored in cache for object.
        return rowIndex;
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed label, and no column is read.
        if (!RealmObject.isValid(this)) {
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
        // Example: topicId "abc", null topicName and createdAt 0 print as TopicAnalytic =
        // proxy[{topicId:abc},{topicName:null},...,{createdAt:0}], because appending a null String
        // appends "null".
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Same three inputs as equals. A row index of 4294967301 folds to 5 ^ 1 = 4.
     */
    @Override
    public int hashCode() {
        // Needs proxyState to be set; an uninjected proxy throws NullPointerException here.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();
        int result = 17;
        // A null path adds 0, which agrees with equals treating two null paths as equal.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true before any proxyState is read.
        if (this == o) return true;
        if (o == null) return false;
        // An exact class match is required. Field values are never compared.
        if (app_model_PageItemRealmProxy.class != o.getClass()) return false;

        app_model_PageItemRealmProxy aTopicAnalytic = (app_model_PageItemRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aTopicAnalytic.proxyState.realm.configuration.canonicalPath;
        // Two null paths count as equal; one null and one non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aTopicAnalytic.proxyState.row.getTable().getName();
        // Table names follow the same null rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table matched, proxies over rows 7 and 7 are equal, and proxies over rows
        // 7 and 8 are not.
        return proxyState.row.getIndex() == aTopicAnalytic.proxyState.row.getIndex();
    }
}

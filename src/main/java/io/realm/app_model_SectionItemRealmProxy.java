/*
 * Maps SectionItem onto one row of the Realm table "SubjectAnalytic". The static block declares
 * the table's three columns, SectionItemColumnInfo looks up their indices by name, and the
 * accessors read and write the row through those indices. realm$injectObjectContext fills
 * proxyState and columnInfo from the current object context, and it must run before any accessor,
 * because every accessor dereferences both fields. Property names and columns differ: title is
 * stored in subjectName and summary in subjectId. insert copies a SectionItem into a new row, and
 * equals and hashCode identify a proxy by store path, table name and row index.
 */
package io.realm;

import app.model.SectionItem;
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
 * Proxy over one row of the "SubjectAnalytic" table. Accessors override SectionItem's and read or
 * write that row.
 */
public class app_model_SectionItemRealmProxy extends SectionItem
    implements RealmObjectProxy, app_model_SectionItemRealmProxyInterface {

    /**
     * Built once, in the static block below, when the class loads. It describes the table by name
     * and columns and does not depend on any open Realm.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "SubjectAnalytic" table
    static {
        // Three columns, matching super(3, true) in SectionItemColumnInfo. createdAt is the only integer column.
        long[] persistedProperties = new long[3];
        // There are no computed properties, so an empty array is passed alongside the persisted
        // ones.
        long[] computedProperties = new long[0];
        // The array slots set the order in which the properties are added. The same names are
        // looked up again in SectionItemColumnInfo, so renaming a column means changing both
        // places.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("subjectName", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("createdAt", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("subjectId", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("SubjectAnalytic", null);
        // The properties are attached through the native pointer before the info is published in
        // schemaInfo, so readers never see a table without columns.
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Backed by the subjectName column.
     */
    @Override
    public String getTitle() {
        // The Realm is checked before the row is read. The column index comes from columnInfo, so
        // this works only after realm$injectObjectContext has set both fields.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.subjectNameIndex);
    }

    @Override
    public long getCreatedAt() {
        proxyState.realm.checkIfValid();
        // The value is read with getLong. No setter for createdAt is overridden in this class, so
        // here it is written only by insert.
        return proxyState.row.getLong(columnInfo.createdAtIndex);
    }

    /**
     * Backed by the subjectId column, so summary and subjectId are one value.
     */
    @Override
    public String getSummary() {
        // This is the same column that setSummary writes and that insert fills from getSummary().
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.subjectIdIndex);
    }

    /**
     * Each call builds fresh index lookups from the given schema. That schema must hold a
     * "SubjectAnalytic" object schema for the lookups to resolve.
     */
    public static SectionItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SectionItemColumnInfo(schemaInfo);
    }

    /**
     * Column indices looked up by column name. Field names match their columns here.
     */
    public static final class SectionItemColumnInfo extends ColumnInfo {
        /**
         * Each index is set once in the constructor and changed afterwards only through copy. The
         * getters and setters pass these values as the column argument.
         */
        public long subjectNameIndex;
        public long createdAtIndex;
        public long subjectIdIndex;
        /**
         * Read from the object schema after the three lookups have run. copy carries it over along
         * with the indices.
         */
        public long maxColumnIndexValue;

        public SectionItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 is the number of columns registered by the three addColumnDetails calls below.
            super(3, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SubjectAnalytic");
            // Each call gets the field name and the column name, which are the same string here.
            // It returns the index that is stored in the matching field.
            this.subjectNameIndex = addColumnDetails("subjectName", "subjectName", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.subjectIdIndex = addColumnDetails("subjectId", "subjectId", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * A field added to SectionItemColumnInfo but not copied here leaves dst with its earlier value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be SectionItemColumnInfo instances, or these casts throw
            // ClassCastException.
            final SectionItemColumnInfo src = (SectionItemColumnInfo) rawSrc;
            final SectionItemColumnInfo dst = (SectionItemColumnInfo) rawDst;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.subjectIdIndex = src.subjectIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor, equals and
     * hashCode dereference proxyState.
     */
    public SectionItemColumnInfo columnInfo;
    public ProxyState<SectionItem> proxyState;

    public app_model_SectionItemRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the first Realm, row and column info injected stay in
        // place.
        if (proxyState != null) {
            return;
        }
        // Reads the context that BaseRealm.objectContext currently holds. Its column info, Realm,
        // row and default-value flag are copied onto this proxy.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (SectionItemColumnInfo) context.columnInfo;
        proxyState = new ProxyState<SectionItem>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        if (proxyState == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the live state object itself. insert reads another proxy's Realm and row through
        // this.
        return proxyState;
    }

    @Override
    public void setTitle(String value) {
        // With underConstruction set and acceptDefaultValue clear, the value is dropped silently. With both set, it is written
        // through the row's table.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // The final argument to this table write is true. insert passes false for its own
            // writes.
            row.getTable().setString(columnInfo.subjectNameIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction, the Realm is checked first and then the value, null included, goes
        // to the subjectName column.
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.subjectNameIndex, value);
    }

    @Override
    public void setSummary(String value) {
        // Same branching as setTitle, except that the value lands in the subjectId column, which
        // getSummary reads.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setString(columnInfo.subjectIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setString(columnInfo.subjectIdIndex, value);
    }

    /**
     * A proxy from a store with the same canonicalPath is not copied; its row index is returned.
     * Otherwise a new row is created and cached first.
     */
    public static long insert(Realm realm, SectionItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose state holds no Realm, or one opened at another canonicalPath, falls
            // through. It is then copied into a new row like any plain object.
            if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(SectionItem.class);
        long tableNativePtr = table.nativePtr;
        final RealmSchema realmStore = realm.schema;
        // checkIndices runs before columnIndices is read. The column info fetched is
        // SectionItem's, so its indices match the table obtained above.
        realmStore.checkIndices();
        SectionItemColumnInfo columnInfo = (SectionItemColumnInfo) realmStore.columnIndices.getColumnInfo(SectionItem.class);
        long rowIndex = OsObject.createRow(table);
        // The object is mapped to its new row in the caller's cache before any field is written.
        // If the key is already present, its earlier row index is replaced.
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
        // Returns the new row's index, which is the same value put in the cache.
        return rowIndex;
    }

    @Override
    public String toString() {
        // An invalid object is reported without calling any getter. A getter would check the Realm
        // and read the row.
        if (!RealmObject.isValid(this)) {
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
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();
        // Worked example with a null path, a null table name and row index 5: 17 becomes 31 * 17 =
        // 527, then 31 * 527 = 16337, then 31 * 16337 + 5 = 506452.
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
        if (app_model_SectionItemRealmProxy.class != o.getClass()) return false;

        app_model_SectionItemRealmProxy aSubjectAnalytic = (app_model_SectionItemRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aSubjectAnalytic.proxyState.realm.configuration.canonicalPath;
        // Paths are compared with null in mind: two null paths count as equal, while a null and a
        // non-null path do not. Table names are compared the same way below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aSubjectAnalytic.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.row.getIndex() == aSubjectAnalytic.proxyState.row.getIndex();
    }
}

/*
 * Declares the "MediaItem" table's eight columns in a static block, resolves their indices by name
 * in MediaItemColumnInfo, and reads one row through a ProxyState.
 * DefaultRealmModuleMediator.newInstance fills the thread's object context and constructs this
 * proxy. realm$injectObjectContext takes the realm, row and column info from that context. The
 * getters then check the realm and read the row at those indices. insert goes the other way,
 * copying a MediaItem's values into a new row and returning its index.
 */
package io.realm;

import app.dto.MediaItem;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

/**
 * Proxy over one row of the "MediaItem" table: one finished assessment. Its getters override
 * MediaItem's and read that row. A row is written whole by insert; isUploaded is then set on many
 * rows at once (app.lesson.UploadedFlagSetter).
 */
public class app_dto_MediaItemRealmProxy extends MediaItem
    implements RealmObjectProxy, app_dto_MediaItemRealmProxyInterface {

    /**
     * Built once when the class loads. The mediator's getExpectedObjectSchemaInfoMap puts this
     * same instance in its map for MediaItem.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "MediaItem" table
    static {
        // Eight persisted columns and no computed ones. The array order only sets declaration
        // order, since MediaItemColumnInfo finds each index by column name.
        long[] persistedProperties = new long[8];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("exerciseId", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("startTime", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("endTime", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("correctlyAnswered", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("wronglyAnswered", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        // score and timestamp are both INTEGER columns, though getScore narrows its value to int
        // and getTimestamp returns the full long.
        persistedProperties[5] = Property.nativeCreatePersistedProperty("score", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[6] = Property.nativeCreatePersistedProperty("timestamp", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[7] = Property.nativeCreatePersistedProperty("isUploaded", Property.convertFromRealmFieldType(RealmFieldType.BOOLEAN, true), false, false);
        // This name must match the "MediaItem" that MediaItemColumnInfo looks up and that the
        // mediator's getSimpleClassName returns.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("MediaItem", null);
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    @Override
    public String getExerciseId() {
        // Each getter calls checkIfValid on its realm first, then reads the row at the column
        // index held in columnInfo.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.exerciseIdIndex);
    }

    @Override
    public String getStartTime() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.startTimeIndex);
    }

    @Override
    public String getEndTime() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.endTimeIndex);
    }

    @Override
    public String getCorrectlyAnswered() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.correctlyAnsweredIndex);
    }

    @Override
    public String getWronglyAnswered() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.wronglyAnsweredIndex);
    }

    @Override
    public int getScore() {
        proxyState.realm.checkIfValid();
        // The stored long is narrowed to int, keeping its low 32 bits: 4294967297 reads back as 1.
        // Values written by insert come from an int, so they read back unchanged.
        return (int) proxyState.row.getLong(columnInfo.scoreIndex);
    }

    @Override
    public long getTimestamp() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.timestampIndex);
    }

    @Override
    public boolean isUploaded() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.isUploadedIndex);
    }

    /**
     * The mediator's createColumnInfo calls this for MediaItem; a new MediaItemColumnInfo is built
     * on each call.
     */
    public static MediaItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MediaItemColumnInfo(schemaInfo);
    }

    /**
     * Column indices, each looked up by its column name, which is also its field name.
     */
    public static final class MediaItemColumnInfo extends ColumnInfo {
        public long exerciseIdIndex;
        public long startTimeIndex;
        public long endTimeIndex;
        public long correctlyAnsweredIndex;
        public long wronglyAnsweredIndex;
        public long scoreIndex;
        public long timestampIndex;
        public long isUploadedIndex;

        public MediaItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 matches the eight columns registered below.
            super(8, true);
            // Looks up "MediaItem" in the given schema. Each addColumnDetails pairs a field name
            // with the column of the same name and returns that column's index.
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MediaItem");
            this.exerciseIdIndex = addColumnDetails("exerciseId", "exerciseId", objectSchemaInfo);
            this.startTimeIndex = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeIndex = addColumnDetails("endTime", "endTime", objectSchemaInfo);
            this.correctlyAnsweredIndex = addColumnDetails("correctlyAnswered", "correctlyAnswered", objectSchemaInfo);
            this.wronglyAnsweredIndex = addColumnDetails("wronglyAnswered", "wronglyAnswered", objectSchemaInfo);
            this.scoreIndex = addColumnDetails("score", "score", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.isUploadedIndex = addColumnDetails("isUploaded", "isUploaded", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be MediaItemColumnInfo, or these casts throw ClassCastException.
            // Every index is copied, so dst then refers to the same columns as src.
            final MediaItemColumnInfo src = (MediaItemColumnInfo) rawSrc;
            final MediaItemColumnInfo dst = (MediaItemColumnInfo) rawDst;
            dst.exerciseIdIndex = src.exerciseIdIndex;
            dst.startTimeIndex = src.startTimeIndex;
            dst.endTimeIndex = src.endTimeIndex;
            dst.correctlyAnsweredIndex = src.correctlyAnsweredIndex;
            dst.wronglyAnsweredIndex = src.wronglyAnsweredIndex;
            dst.scoreIndex = src.scoreIndex;
            dst.timestampIndex = src.timestampIndex;
            dst.isUploadedIndex = src.isUploadedIndex;
        }
    }

    /**
     * Set from the thread's object context by realm$injectObjectContext; the getters read every
     * column index from it.
     */
    public MediaItemColumnInfo columnInfo;
    /**
     * Holds this proxy's realm and row. It is null until realm$injectObjectContext runs.
     */
    public ProxyState<MediaItem> proxyState;

    public app_dto_MediaItemRealmProxy() {
        // proxyState is assigned only in realm$injectObjectContext. That must have run before this
        // body, or this line throws NullPointerException.
        proxyState.underConstruction = false;
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call keeps the first realm and row and
        // does not reread the context.
        if (proxyState != null) {
            return;
        }
        // newInstance sets this context just before constructing a proxy and removes it in its
        // finally. The cast below fails if the context holds column info for another class.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (MediaItemColumnInfo) context.columnInfo;
        proxyState = new ProxyState<MediaItem>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the row index of object. A proxy whose store has the same canonicalPath as realm is not
     * copied; its existing row index is returned.
     */
    public static long insert(Realm realm, MediaItem object, Map<RealmModel, Long> cache) {
        // Only a proxy can already have a row; an unmanaged MediaItem always gets a new one.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // The same canonicalPath means the same file, so the row already exists: its index is
            // returned, and nothing is written or cached. A proxy of another file, or one with no
            // realm, falls through and is copied through its getters.
            if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(MediaItem.class);
        long tableNativePtr = table.nativePtr;
        final RealmSchema realmStore = realm.schema;
        // Indices are checked before columnIndices is used to find MediaItem's column info.
        realmStore.checkIndices();
        MediaItemColumnInfo columnInfo = (MediaItemColumnInfo) realmStore.columnIndices.getColumnInfo(MediaItem.class);
        // The new row starts with every column as the table creates it; only the values set below
        // change it.
        long rowIndex = OsObject.createRow(table);
        // The object is cached with its new row before any value is set, so the cache maps it even
        // if a later setter throws.
        cache.put(object, rowIndex);
        // Null strings are skipped, leaving the column as the new row created it.
        String exerciseId = object.getExerciseId();
        if (exerciseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exerciseIdIndex, rowIndex, exerciseId, false);
        }
        String startTime = object.getStartTime();
        if (startTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, startTime, false);
        }
        String endTime = object.getEndTime();
        if (endTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, endTime, false);
        }
        String correctlyAnswered = object.getCorrectlyAnswered();
        if (correctlyAnswered != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.correctlyAnsweredIndex, rowIndex, correctlyAnswered, false);
        }
        String wronglyAnswered = object.getWronglyAnswered();
        if (wronglyAnswered != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wronglyAnsweredIndex, rowIndex, wronglyAnswered, false);
        }
        // score, timestamp and isUploaded are always written, since their getters return
        // primitives; the int score is widened to long for nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.scoreIndex, rowIndex, object.getScore(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, rowIndex, object.getTimestamp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, object.isUploaded(), false);
        // The same row index that was stored in the cache for this object.
        return rowIndex;
    }
}

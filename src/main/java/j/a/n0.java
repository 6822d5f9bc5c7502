package j.a;

import app.dto.MediaItem;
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
 * Proxy over one row of the "MediaItem" table: one finished assessment. Its getters override
 * MediaItem's and read that row. A row is written whole by insert; isUploaded is then set on many
 * rows at once (app.lesson.UploadedFlagSetter).
 */
public class n0 extends MediaItem
    implements RealmObjectProxy, o0 {

    public static final OsObjectSchemaInfo schemaInfo;

    // Column layout of the "MediaItem" table
    static {
        long[] persistedProperties = new long[8];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("exerciseId", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("startTime", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("endTime", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("correctlyAnswered", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("wronglyAnswered", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[5] = Property.nativeCreatePersistedProperty("score", Property.a(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[6] = Property.nativeCreatePersistedProperty("timestamp", Property.a(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[7] = Property.nativeCreatePersistedProperty("isUploaded", Property.a(RealmFieldType.BOOLEAN, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("MediaItem", null);
        OsObjectSchemaInfo.nativeAddProperties(info.i, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    @Override
    public String getExerciseId() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.exerciseIdIndex);
    }

    @Override
    public String getStartTime() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.startTimeIndex);
    }

    @Override
    public String getEndTime() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.endTimeIndex);
    }

    @Override
    public String getCorrectlyAnswered() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.correctlyAnsweredIndex);
    }

    @Override
    public String getWronglyAnswered() {
        proxyState.c.b();
        return proxyState.b.p(columnInfo.wronglyAnsweredIndex);
    }

    @Override
    public int getScore() {
        proxyState.c.b();
        return (int) proxyState.b.o(columnInfo.scoreIndex);
    }

    @Override
    public long getTimestamp() {
        proxyState.c.b();
        return proxyState.b.o(columnInfo.timestampIndex);
    }

    @Override
    public boolean isUploaded() {
        proxyState.c.b();
        return proxyState.b.getBoolean(columnInfo.isUploadedIndex);
    }

    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Column indices, each looked up by its column name, which is also its field name.
     */
    public static final class a extends ColumnInfo {
        public long exerciseIdIndex;
        public long startTimeIndex;
        public long endTimeIndex;
        public long correctlyAnsweredIndex;
        public long wronglyAnsweredIndex;
        public long scoreIndex;
        public long timestampIndex;
        public long isUploadedIndex;

        public a(OsSchemaInfo schemaInfo) {
            super(8, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MediaItem");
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
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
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

    public a columnInfo;
    public p<MediaItem> proxyState;

    public n0() {
        proxyState.a = false;
    }

    @Override
    public void r() {
        if (proxyState != null) {
            return;
        }
        final j.a.a.c context = (j.a.a.c) j.a.a.q.get();
        columnInfo = (a) context.c;
        proxyState = new p<MediaItem>(this);
        proxyState.c = context.a;
        proxyState.b = context.b;
        proxyState.d = context.d;
    }

    @Override
    public p<?> m() {
        return proxyState;
    }

    /**
     * Returns the row index of object. A proxy whose store has the same j_3.c_3 as realm is not
     * copied; its existing row index is returned.
     */
    public static long insert(Realm realm, MediaItem object, Map<y, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m().c != null && realmObjectProxy.m().c.j_3.c_3.equals(realm.j_3.c_3)) {
                return realmObjectProxy.m().b.d();
            }
        }
        Table table = realm.r.e(MediaItem.class);
        long tableNativePtr = table.i;
        final d0 realmStore = realm.r;
        realmStore.a();
        a columnInfo = (a) realmStore.f.a(MediaItem.class);
        long rowIndex = OsObject.createRow(table);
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
        Table.nativeSetLong(tableNativePtr, columnInfo.scoreIndex, rowIndex, object.getScore(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, rowIndex, object.getTimestamp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, object.isUploaded(), false);
        return rowIndex;
    }
}

package j.a;

import app.dto.MediaItem;
import app.model.PageItem;
import app.model.PdfItem;
import app.model.SectionItem;
import io.realm.Realm;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import j.a.p0.ColumnInfo;
import j.a.p0.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The default module's mediator: maps each model class to its table and proxy, makes managed
 * instances over rows and inserts unmanaged objects.
 */
public class DefaultRealmModuleMediator extends RealmProxyMediator {

    @Override
    public Map<Class<? extends y>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends y>, OsObjectSchemaInfo> infoMap = new HashMap<>(4);
        infoMap.put(PdfItem.class, h0.schemaInfo);
        infoMap.put(SectionItem.class, j0.schemaInfo);
        infoMap.put(PageItem.class, l0.schemaInfo);
        infoMap.put(MediaItem.class, n0.schemaInfo);
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends y> clazz, OsSchemaInfo schemaInfo) {
        if (clazz.equals(PdfItem.class)) {
            return h0.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SectionItem.class)) {
            return j0.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PageItem.class)) {
            return l0.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MediaItem.class)) {
            return n0.createColumnInfo(schemaInfo);
        }
        throw notInSchema(clazz);
    }

    @Override
    public String getSimpleClassName(Class<? extends y> clazz) {
        if (clazz.equals(PdfItem.class)) {
            return "DownloadAnalytic";
        }
        if (clazz.equals(SectionItem.class)) {
            return "SubjectAnalytic";
        }
        if (clazz.equals(PageItem.class)) {
            return "TopicAnalytic";
        }
        if (clazz.equals(MediaItem.class)) {
            return "MediaItem";
        }
        throw notInSchema(clazz);
    }

    /**
     * The proxy's constructor takes realm, row and column info from the thread's object context.
     */
    @Override
    public <E extends y> E newInstance(Class<E> clazz, a realm, j.a.p0.p row, ColumnInfo columnInfo, boolean acceptDefaultValue) {
        final a.c context = a.q.get();
        context.a = realm;
        context.b = row;
        context.c = columnInfo;
        context.d = acceptDefaultValue;
        try {
            if (clazz.equals(PdfItem.class)) {
                return clazz.cast(new h0());
            }
            if (clazz.equals(SectionItem.class)) {
                return clazz.cast(new j0());
            }
            if (clazz.equals(PageItem.class)) {
                return clazz.cast(new l0());
            }
            if (clazz.equals(MediaItem.class)) {
                return clazz.cast(new n0());
            }
            throw notInSchema(clazz);
        } finally {
            a.q.remove();
        }
    }

    /**
     * Inserts object as a new row of its class's table (a proxy is of the model class's subclass).
     */
    @Override
    public long h(Realm realm, y object, Map<y, Long> cache) {
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        if (clazz.equals(PdfItem.class)) {
            return h0.insert(realm, (PdfItem) object, cache);
        }
        if (clazz.equals(SectionItem.class)) {
            return j0.insert(realm, (SectionItem) object, cache);
        }
        if (clazz.equals(PageItem.class)) {
            return l0.insert(realm, (PageItem) object, cache);
        }
        if (clazz.equals(MediaItem.class)) {
            return n0.insert(realm, (MediaItem) object, cache);
        }
        throw notInSchema(clazz);
    }

    private static IllegalArgumentException notInSchema(Class<?> clazz) {
        return new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }
}

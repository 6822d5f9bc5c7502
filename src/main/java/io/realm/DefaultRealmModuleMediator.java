/*
 * Dispatches Realm's schema work for four model classes, PdfItem, SectionItem, PageItem and
 * MediaItem, to their generated proxy classes. Each method compares the class with equals against
 * the four in the same order and throws the exception from notInSchema for any other class.
 * newInstance hands a row to a proxy constructor through the thread's object context, which it
 * sets before construction and clears afterwards. insert maps a managed proxy back to its model
 * class before dispatching.
 */
package io.realm;

import app.dto.MediaItem;
import app.model.PageItem;
import app.model.PdfItem;
import app.model.SectionItem;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.HashMap;
import java.util.Map;

/**
 * The default module's mediator: maps each model class to its table and proxy, makes managed
 * instances over rows and inserts unmanaged objects.
 */
public class DefaultRealmModuleMediator extends RealmProxyMediator {

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a new map on each call, sized for the four classes. Each value is the static
        // schemaInfo of that class's proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(4);
        infoMap.put(PdfItem.class, app_model_PdfItemRealmProxy.schemaInfo);
        infoMap.put(SectionItem.class, app_model_SectionItemRealmProxy.schemaInfo);
        infoMap.put(PageItem.class, app_model_PageItemRealmProxy.schemaInfo);
        infoMap.put(MediaItem.class, app_dto_MediaItemRealmProxy.schemaInfo);
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Exact equality, so a subclass such as a proxy class does not match here and reaches the
        // throw.
        if (clazz.equals(PdfItem.class)) {
            return app_model_PdfItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SectionItem.class)) {
            return app_model_SectionItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PageItem.class)) {
            return app_model_PageItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MediaItem.class)) {
            return app_dto_MediaItemRealmProxy.createColumnInfo(schemaInfo);
        }
        throw notInSchema(clazz);
    }

    @Override
    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        // These are the names the schema uses for the classes. Three differ from the Java names
        // (PdfItem is "DownloadAnalytic"); MediaItem's matches the "MediaItem" used in its proxy's
        // schema.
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
    public <E extends RealmModel> E newInstance(Class<E> clazz, BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue) {
        // These fields are what a proxy takes in realm$injectObjectContext. The MediaItem proxy's
        // constructor needs proxyState filled from them before its body runs.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.realm = realm;
        context.row = row;
        context.columnInfo = columnInfo;
        context.acceptDefaultValue = acceptDefaultValue;
        try {
            if (clazz.equals(PdfItem.class)) {
                return clazz.cast(new app_model_PdfItemRealmProxy());
            }
            if (clazz.equals(SectionItem.class)) {
                return clazz.cast(new app_model_SectionItemRealmProxy());
            }
            if (clazz.equals(PageItem.class)) {
                return clazz.cast(new app_model_PageItemRealmProxy());
            }
            if (clazz.equals(MediaItem.class)) {
                return clazz.cast(new app_dto_MediaItemRealmProxy());
            }
            throw notInSchema(clazz);
        } finally {
            // The finally clears the context even when notInSchema's exception is thrown, so a
            // later proxy on this thread cannot pick up this row or realm.
            BaseRealm.objectContext.remove();
        }
    }

    /**
     * Inserts object as a new row of its class's table (a proxy is of the model class's subclass).
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is a proxy subclass of its model, so getSuperclass gives the model: an
        // app_dto_MediaItemRealmProxy yields MediaItem. An unmanaged MediaItem is used as it is.
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        if (clazz.equals(PdfItem.class)) {
            return app_model_PdfItemRealmProxy.insert(realm, (PdfItem) object, cache);
        }
        if (clazz.equals(SectionItem.class)) {
            return app_model_SectionItemRealmProxy.insert(realm, (SectionItem) object, cache);
        }
        if (clazz.equals(PageItem.class)) {
            return app_model_PageItemRealmProxy.insert(realm, (PageItem) object, cache);
        }
        if (clazz.equals(MediaItem.class)) {
            return app_dto_MediaItemRealmProxy.insert(realm, (MediaItem) object, cache);
        }
        throw notInSchema(clazz);
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw
     * notInSchema(clazz) and the method visibly ends there. The message names the rejected class.
     */
    private static IllegalArgumentException notInSchema(Class<?> clazz) {
        return new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }
}

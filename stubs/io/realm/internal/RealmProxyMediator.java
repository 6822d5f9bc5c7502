// Stand-in for Realm's io.realm.internal.RealmProxyMediator: what the store asks of the project's generated mediator.
package io.realm.internal;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Map;

public abstract class RealmProxyMediator {
    /** Each model class with the schema of its table. */
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    /** The class name of a model class's table. */
    public abstract String getSimpleClassName(Class<? extends RealmModel> clazz);

    /** A managed instance of the model class over the row. */
    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue);

    /** Inserts an object into the realm as a new row, and returns the row's index. */
    public abstract long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache);
}

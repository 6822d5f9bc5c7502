// Stand-in for Realm's io.realm.internal.RealmProxyMediator: what the store asks of the project's generated mediator.
package io.realm.internal;

import io.realm.Realm;
import j.a.p0.ColumnInfo;
import j.a.y;

import java.util.Map;

public abstract class RealmProxyMediator {
    /** Each model class with the schema of its table. */
    public abstract Map<Class<? extends y>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends y> clazz, OsSchemaInfo schemaInfo);

    /** The class name of a model class's table. */
    public abstract String getSimpleClassName(Class<? extends y> clazz);

    /** A managed instance of the model class over the row. */
    public abstract <E extends y> E newInstance(Class<E> clazz, j.a.a realm, j.a.p0.p row, ColumnInfo columnInfo, boolean acceptDefaultValue);

    /** Inserts an object into the realm as a new row, and returns the row's index (insert). */
    public abstract long h(Realm realm, y object, Map<y, Long> cache);
}

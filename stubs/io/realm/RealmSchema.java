// Stand-in for Realm's io.realm.RealmSchema: a realm's tables and column info by class.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

public abstract class RealmSchema {
    public final BaseRealm realm;
    public final ColumnIndices columnIndices;

    public RealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        this.realm = realm;
        this.columnIndices = columnIndices;
    }

    /** The object schema of a class, null if it has no table. */
    public abstract RealmObjectSchema get(String className);

    public ColumnInfo getColumnInfo(String className) {
        checkIndices();
        return columnIndices.getColumnInfo(className);
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return realm.sharedRealm.getTable(Table.getTableNameForClass(realm.configuration.schemaMediator.getSimpleClassName(clazz)));
    }

    /** Throws if there is no column info. */
    public void checkIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }
}

package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

public class ImmutableRealmSchema extends RealmSchema {
    public ImmutableRealmSchema(BaseRealm baseRealm, ColumnIndices columnIndices) {
        super(baseRealm, columnIndices);
    }

    /**
     * Throws for a null or empty name. Returns null when no table exists under the
     * Table.getTableNameForClass form of the name.
     */
    @Override
    public  RealmObjectSchema get(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        String internalTableName = Table.getTableNameForClass(className);
        if (!realm.sharedRealm.hasTable(internalTableName)) {
            return null;
        }

        Table table = realm.sharedRealm.getTable(internalTableName);
        // Each call builds a new ImmutableRealmObjectSchema over the table.
        return new ImmutableRealmObjectSchema(realm, this, table,
               getColumnInfo(className));
    }
}

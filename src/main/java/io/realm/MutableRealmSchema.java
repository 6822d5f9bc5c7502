package io.realm;

import io.realm.internal.Table;

/**
 * Passes null to super where ImmutableRealmSchema passes a ColumnIndices.
 */
public class MutableRealmSchema extends RealmSchema {
    public MutableRealmSchema(BaseRealm baseRealm) {
        super(baseRealm, null);
    }

    /**
     * Throws on a null or empty name and returns null when no table exists. Otherwise it builds a
     * new MutableRealmObjectSchema on each call.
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
        return new MutableRealmObjectSchema(realm, this, table);
    }
}

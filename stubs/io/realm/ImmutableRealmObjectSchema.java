// Stand-in for Realm's io.realm.ImmutableRealmObjectSchema.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

/**
 * Adds nothing to its base here; the real class refuses schema changes with
 * UnsupportedOperationException.
 */
public class ImmutableRealmObjectSchema extends RealmObjectSchema {
    public ImmutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table, ColumnInfo columnInfo) {
        super(realm, schema, table, columnInfo);
    }
}

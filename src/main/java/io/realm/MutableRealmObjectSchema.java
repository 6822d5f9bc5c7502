package io.realm;

import io.realm.RealmFieldType;
import io.realm.internal.Table;
import io.realm.internal.fields.FieldDescriptor;

/**
 * Builds its column lookups through a new SchemaConnector over this object's schema field.
 */
public class MutableRealmObjectSchema extends RealmObjectSchema {
    public MutableRealmObjectSchema(BaseRealm realm, RealmSchema realmStore, Table table) {
        super(realm, realmStore, table, new RealmObjectSchema.DynamicColumnIndices(table));
    }

    @Override
    public FieldDescriptor getFieldDescriptors(String fieldName, RealmFieldType... types) {
        return FieldDescriptor.createStandardFieldDescriptor(new SchemaConnector(schema), table, fieldName, types);
    }
}

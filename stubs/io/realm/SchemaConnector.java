// Stand-in for Realm's io.realm.SchemaConnector: the schema a field descriptor may look linked classes up in.
package io.realm;

public class SchemaConnector {
    public final RealmSchema schema;

    public SchemaConnector(RealmSchema schema) {
        this.schema = schema;
    }
}

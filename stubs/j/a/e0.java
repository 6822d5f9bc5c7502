// Stand-in for Realm's io.realm.SchemaConnector (obfuscated j.a.e0): the schema a field descriptor may look linked classes up in.
package j.a;

public class e0 {
    public final d0 schema;

    public e0(d0 schema) {
        this.schema = schema;
    }
}

// Stand-in for Realm's io.realm.ImmutableRealmObjectSchema (obfuscated j.a.g_2).
package j.a;

import io.realm.internal.Table;
import j.a.p0.ColumnInfo;

public class g_2 extends b0 {
    public g_2(j.a.a realm, d0 schema, Table table, ColumnInfo columnInfo) {
        super(realm, schema, table, columnInfo);
    }
}

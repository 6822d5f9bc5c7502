package j.a;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

/**
 * Builds its column lookups through a new e0 over this object's a field.
 */
public class j_2 extends b0 {
    public j_2(j.a.a realm, d0 realmStore, Table table) {
        super(realm, realmStore, table, new b0.a(table));
    }

    @Override
    public j.a.p0.u.c a(String fieldName, RealmFieldType... types) {
        return j.a.p0.u.c.d(new e0(a), c_3, fieldName, types);
    }
}

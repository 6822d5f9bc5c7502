// Stand-in for Realm's io.realm.RealmSchema (obfuscated j.a.d0): a realm's tables and column info by class.
package j.a;

import io.realm.internal.Table;
import j.a.p0.ColumnInfo;

public abstract class d0 {
    public final a e;
    public final j.a.p0.b_2 f;

    public d0(a realm, j.a.p0.b_2 columnIndices) {
        this.e = realm;
        this.f = columnIndices;
    }

    /** The object schema of a class, null if it has no table. */
    public abstract b0 b(String className);

    public ColumnInfo c(String className) {
        a();
        return f.a(className);
    }

    public Table e(Class<? extends y> clazz) {
        return e.l.getTable(Table.i(e.j_3.j_3.getSimpleClassName(clazz)));
    }

    /** Throws if there is no column info (checkIndices). */
    public void a() {
        if (f == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }
}

package j.a;

import io.realm.internal.Table;

/**
 * Passes null to super where h_2 passes a j.a.p0.b_2.
 */
public class k_2 extends d0 {
    public k_2(a baseRealm) {
        super(baseRealm, null);
    }

    /**
     * Throws on a null or empty name and returns null when no table exists. Otherwise it builds a
     * new j_2 on each call.
     */
    @Override
    public  b0 b(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        String internalTableName = Table.i(className);
        if (!e.l.hasTable(internalTableName)) {
            return null;
        }

        Table table = e.l.getTable(internalTableName);
        return new j_2(e, this, table);
    }
}

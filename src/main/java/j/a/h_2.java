package j.a;

import io.realm.internal.Table;

public class h_2 extends d0 {
    public h_2(a baseRealm, j.a.p0.b_2 schemaVersionHolder) {
        super(baseRealm, schemaVersionHolder);
    }

    /**
     * Throws for a null or empty name. Returns null when no table exists under the Table.i form of
     * the name.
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
        // Each call builds a new g_2 over the table.
        return new g_2(e, this, table,
               c(className));
    }
}

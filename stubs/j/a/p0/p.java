// Stand-in for Realm's io.realm.internal.Row (obfuscated j.a.p0.p): one row of a table, read and written by column index.
package j.a.p0;

import io.realm.internal.Table;

public class p {
    private final Table table;
    private final Object[] values;

    public p(Table table, Object[] values) {
        this.table = table;
        this.values = values;
    }

    /** getString */
    public String p(long columnIndex) {
        return (String) table.get(values, columnIndex);
    }

    /** getLong */
    public long o(long columnIndex) {
        return (Long) table.get(values, columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.get(values, columnIndex);
    }

    /** setString */
    public void e(long columnIndex, String value) {
        table.set(values, columnIndex, value);
    }

    /** setLong */
    public void s(long columnIndex, long value) {
        table.set(values, columnIndex, value);
    }

    /** The row's index in its table (getIndex). */
    public long d() {
        return table.indexOf(values);
    }

    public Table g() {
        return table;
    }
}

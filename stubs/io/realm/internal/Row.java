// Stand-in for Realm's io.realm.internal.Row: one row of a table, read and written by column index.
package io.realm.internal;

public class Row {
    private final Table table;
    private final Object[] values;

    public Row(Table table, Object[] values) {
        this.table = table;
        this.values = values;
    }

    public String getString(long columnIndex) {
        return (String) table.get(values, columnIndex);
    }

    public long getLong(long columnIndex) {
        return (Long) table.get(values, columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.get(values, columnIndex);
    }

    public void setString(long columnIndex, String value) {
        table.set(values, columnIndex, value);
    }

    public void setLong(long columnIndex, long value) {
        table.set(values, columnIndex, value);
    }

    /** The row's index in its table. */
    public long getIndex() {
        return table.indexOf(values);
    }

    public Table getTable() {
        return table;
    }
}

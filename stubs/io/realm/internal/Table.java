// Stand-in for Realm's io.realm.internal.Table: an in-memory table of rows with typed columns, built from a class's schema.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Unlike Realm's native table, rows live in a Java list, and nativePtr is this table's 1-based
 * position in a static list of every table made rather than an address; the native setters look
 * tables up by that number.
 */
public class Table {
    private static final String CLASS_PREFIX = "class_";
    private static final List<Table> created = new ArrayList<>();

    public final long nativePtr;
    private final OsSharedRealm store;
    private final String name;
    private final String[] columnNames;
    private final RealmFieldType[] columnTypes;
    private final List<Object[]> rows = new ArrayList<>();

    Table(OsSharedRealm store, OsObjectSchemaInfo info) {
        this.store = store;
        this.name = getTableNameForClass(info.className);
        columnNames = new String[info.properties.size()];
        columnTypes = new RealmFieldType[columnNames.length];
        for (int column = 0; column < columnNames.length; column++) {
            columnNames[column] = info.properties.get(column).name;
            columnTypes[column] = info.properties.get(column).type;
        }
        synchronized (created) {
            created.add(this);
            nativePtr = created.size();
        }
    }

    private static Table get(long pointer) {
        synchronized (created) {
            return created.get((int) pointer - 1);
        }
    }

    /** The table name of a class. */
    public static String getTableNameForClass(String className) {
        return CLASS_PREFIX + className;
    }

    public String getName() {
        return name;
    }

    /** The class name of this table. */
    public String getClassName() {
        return name.substring(CLASS_PREFIX.length());
    }

    /** The index of a column, -1 if there is none of that name. */
    public long getColumnIndex(String columnName) {
        for (int column = 0; column < columnNames.length; column++) {
            if (columnNames[column].equals(columnName)) {
                return column;
            }
        }
        return -1;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes[(int) columnIndex];
    }

    public String[] getColumnNames() {
        return columnNames.clone();
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(row(rowIndex), columnIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(row(rowIndex), columnIndex, value);
    }

    public static void nativeSetString(long tablePointer, long columnIndex, long rowIndex, String value, boolean isDefault) {
        Table table = get(tablePointer);
        table.set(table.row(rowIndex), columnIndex, value);
    }

    public static void nativeSetLong(long tablePointer, long columnIndex, long rowIndex, long value, boolean isDefault) {
        Table table = get(tablePointer);
        table.set(table.row(rowIndex), columnIndex, value);
    }

    public static void nativeSetBoolean(long tablePointer, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        Table table = get(tablePointer);
        table.set(table.row(rowIndex), columnIndex, value);
    }

    /** Adds a row of default values (null, 0, false) and returns its index. */
    synchronized long addRow() {
        store.checkInTransaction();
        Object[] values = new Object[columnNames.length];
        for (int column = 0; column < values.length; column++) {
            // New rows get 0 and false in every INTEGER and BOOLEAN column, where Realm leaves a
            // nullable column null.
            values[column] = columnTypes[column] == RealmFieldType.INTEGER ? (Object) 0L
                : columnTypes[column] == RealmFieldType.BOOLEAN ? (Object) false : null;
        }
        rows.add(values);
        return rows.size() - 1;
    }

    /** The values of a row; they stay that row's values while it is in the table. */
    public synchronized Object[] row(long rowIndex) {
        return rows.get((int) rowIndex);
    }

    /** The current index of a row, -1 once it was removed. */
    public synchronized long indexOf(Object[] row) {
        return rows.indexOf(row);
    }

    public synchronized Object get(Object[] row, long columnIndex) {
        return row[(int) columnIndex];
    }

    public synchronized void set(Object[] row, long columnIndex, Object value) {
        store.checkInTransaction();
        RealmFieldType type = columnTypes[(int) columnIndex];
        // Null is refused in every non-STRING column, even one Realm would allow to be nullable,
        // and a column of any type besides STRING and INTEGER takes only Boolean values.
        if (value == null ? type != RealmFieldType.STRING
                : !(type == RealmFieldType.STRING ? value instanceof String
                    : type == RealmFieldType.INTEGER ? value instanceof Long : value instanceof Boolean)) {
            throw new IllegalArgumentException("Column '" + columnNames[(int) columnIndex] + "' of " + name + " holds " + type + ", not " + value);
        }
        row[(int) columnIndex] = value;
    }

    /** The rows whose columns hold the given values, in table order. */
    public synchronized List<Object[]> find(long[] columnIndices, Object[] values) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] row : rows) {
            boolean matches = true;
            for (int condition = 0; condition < columnIndices.length && matches; condition++) {
                matches = Objects.equals(row[(int) columnIndices[condition]], values[condition]);
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized void remove(Collection<Object[]> removed) {
        store.checkInTransaction();
        rows.removeAll(removed);
    }

    /** Each row with a copy of its values, for restoreRows. */
    synchronized List<Object[][]> saveRows() {
        List<Object[][]> saved = new ArrayList<>(rows.size());
        for (Object[] row : rows) {
            saved.add(new Object[][] {row, row.clone()});
        }
        return saved;
    }

    /** Puts back the rows saveRows saved, with the values they had then. */
    synchronized void restoreRows(List<Object[][]> saved) {
        rows.clear();
        for (Object[][] entry : saved) {
            System.arraycopy(entry[1], 0, entry[0], 0, entry[0].length);
            rows.add(entry[0]);
        }
    }
}

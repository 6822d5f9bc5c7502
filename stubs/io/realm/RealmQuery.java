// Stand-in for Realm's io.realm.RealmQuery: equality conditions on a class's fields.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsResults;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Realm, equalTo checks neither the thread nor the field's type and takes no dotted link
 * path; a value of the wrong type just matches no row.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final ColumnInfo columnInfo;
    private final List<Long> columnIndices = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.schema.getTable(clazz);
        this.columnInfo = realm.schema.columnIndices.getColumnInfo(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        String columnName = columnInfo.getInternalFieldName(fieldName);
        long columnIndex = columnName == null ? -1 : table.getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException(String.format("Field '%s' does not exist.", fieldName));
        }
        columnIndices.add(columnIndex);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        long[] columns = new long[columnIndices.size()];
        for (int condition = 0; condition < columns.length; condition++) {
            columns[condition] = columnIndices.get(condition);
        }
        return new RealmResults<>(realm, clazz, new OsResults(table, columns, values.toArray()));
    }
}

// Stand-in for Realm's io.realm.internal.ColumnIndices: the column info of each model class.
package io.realm.internal;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Map;

public final class ColumnIndices {
    private final Map<Class<? extends RealmModel>, ColumnInfo> byClass = new HashMap<>();
    private final Map<String, ColumnInfo> byClassName = new HashMap<>();

    public ColumnIndices(RealmProxyMediator mediator, OsSchemaInfo schemaInfo) {
        for (Class<? extends RealmModel> clazz : mediator.getExpectedObjectSchemaInfoMap().keySet()) {
            ColumnInfo columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            byClass.put(clazz, columnInfo);
            byClassName.put(mediator.getSimpleClassName(clazz), columnInfo);
        }
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = byClass.get(clazz);
        if (columnInfo == null) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        }
        return columnInfo;
    }

    public ColumnInfo getColumnInfo(String className) {
        ColumnInfo columnInfo = byClassName.get(className);
        if (columnInfo == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not part of the schema for this Realm");
        }
        return columnInfo;
    }
}

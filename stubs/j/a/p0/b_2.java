// Stand-in for Realm's io.realm.internal.ColumnIndices (obfuscated j.a.p0.b_2): the column info of each model class.
package j.a.p0;

import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import j.a.y;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private final Map<Class<? extends y>, ColumnInfo> byClass = new HashMap<>();
    private final Map<String, ColumnInfo> byClassName = new HashMap<>();

    public b_2(RealmProxyMediator mediator, OsSchemaInfo schemaInfo) {
        for (Class<? extends y> clazz : mediator.getExpectedObjectSchemaInfoMap().keySet()) {
            ColumnInfo columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            byClass.put(clazz, columnInfo);
            byClassName.put(mediator.getSimpleClassName(clazz), columnInfo);
        }
    }

    public ColumnInfo a(Class<? extends y> clazz) {
        ColumnInfo columnInfo = byClass.get(clazz);
        if (columnInfo == null) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        }
        return columnInfo;
    }

    public ColumnInfo a(String className) {
        ColumnInfo columnInfo = byClassName.get(className);
        if (columnInfo == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not part of the schema for this Realm");
        }
        return columnInfo;
    }
}

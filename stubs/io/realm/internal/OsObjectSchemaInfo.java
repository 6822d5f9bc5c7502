// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo: a class name and its persisted properties in column order.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {
    private static final List<OsObjectSchemaInfo> created = new ArrayList<>();

    public final long nativePtr;
    final String className;
    final List<Property> properties = new ArrayList<>();

    public OsObjectSchemaInfo(String className, Object unused) {
        this.className = className;
        synchronized (created) {
            created.add(this);
            nativePtr = created.size();
        }
    }

    public static void nativeAddProperties(long pointer, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info;
        synchronized (created) {
            info = created.get((int) pointer - 1);
        }
        for (long property : persistedProperties) {
            info.properties.add(Property.get(property));
        }
    }

    /** The highest column index. */
    public long getMaxColumnIndex() {
        return properties.size() - 1;
    }

    /** The column index of a property, -1 if there is none of that name. */
    public long columnIndex(String propertyName) {
        for (int index = 0; index < properties.size(); index++) {
            if (properties.get(index).name.equals(propertyName)) {
                return index;
            }
        }
        return -1;
    }
}

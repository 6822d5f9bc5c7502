// Stand-in for Realm's io.realm.internal.Property: a persisted property (name and type), known by a number.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class Property {
    private static final List<Property> created = new ArrayList<>();

    final String name;
    final RealmFieldType type;

    private Property(String name, RealmFieldType type) {
        this.name = name;
        this.type = type;
    }

    /** The type code of a property: the type, and whether it is required in the lowest bit. */
    public static int convertFromRealmFieldType(RealmFieldType type, boolean required) {
        return type.ordinal() * 2 + (required ? 1 : 0);
    }

    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimaryKey, boolean isIndexed) {
        synchronized (created) {
            created.add(new Property(name, RealmFieldType.values()[type / 2]));
            return created.size();
        }
    }

    static Property get(long pointer) {
        synchronized (created) {
            return created.get((int) pointer - 1);
        }
    }
}

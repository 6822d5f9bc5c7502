// Stand-in for Realm's io.realm.internal.Util.
package io.realm.internal;

public class Util {
    public static boolean isEmptyString(String value) {
        return value == null || value.isEmpty();
    }
}

// Stand-in for Realm's io.realm.internal.Util (b = isEmptyString).
package io.realm.internal;

public class Util {
    public static boolean b(String value) {
        return value == null || value.isEmpty();
    }
}

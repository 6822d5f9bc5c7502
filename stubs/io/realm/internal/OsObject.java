// Stand-in for Realm's io.realm.internal.OsObject: creates rows.
package io.realm.internal;

public class OsObject {
    public static long createRow(Table table) {
        return table.addRow();
    }
}

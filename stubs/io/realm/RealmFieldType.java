// Stand-in for Realm's io.realm.RealmFieldType: the column types the project's tables use.
package io.realm;

public enum RealmFieldType {
    STRING,
    INTEGER,
    BOOLEAN
}

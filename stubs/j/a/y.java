// Stand-in for Realm's io.realm.RealmModel (obfuscated j.a.y).
package j.a;

public interface y {
}

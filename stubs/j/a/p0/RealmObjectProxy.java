// Stand-in for Realm's io.realm.internal.RealmObjectProxy (package obfuscated j.a.p0): what every generated proxy offers.
package j.a.p0;

public interface RealmObjectProxy {
    /** Takes the realm, row and column info of the thread's object context (realm$injectObjectContext). */
    void r();

    /** The proxy's state (realmGet$proxyState). */
    j.a.p<?> m();
}

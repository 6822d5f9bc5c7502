// Stand-in for Realm's io.realm.ProxyState (obfuscated j.a.p): the realm and row behind a proxy.
package j.a;

public final class p<E> {
    /** Under construction: set until the proxy's constructor ends. */
    public boolean a = true;
    public j.a.p0.p b;
    public j.a.a c;
    /** Whether values set while under construction are written (acceptDefaultValue). */
    public boolean d;

    public p(E model) {
    }
}

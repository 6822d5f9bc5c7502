// Stand-in for Realm's io.realm.RealmObject (obfuscated j.a.z): the base of the project's models.
package j.a;

import j.a.p0.RealmObjectProxy;

public abstract class z implements y {
    /** Whether the object can be read: an unmanaged one always, a managed one while its realm is open and its row exists (isValid). */
    public static boolean s(y object) {
        if (!(object instanceof RealmObjectProxy)) {
            return true;
        }
        p<?> state = ((RealmObjectProxy) object).m();
        return state.c != null && !state.c.isClosed() && state.b.d() != -1;
    }
}

// Stand-in for Realm's io.realm.RealmObject: the base of the project's models.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {
    /** Whether the object can be read: an unmanaged one always, a managed one while its realm is open and its row exists. */
    public static boolean isValid(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return true;
        }
        ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
        return state.realm != null && !state.realm.isClosed() && state.row.getIndex() != -1;
    }
}

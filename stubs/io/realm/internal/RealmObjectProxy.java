// Stand-in for Realm's io.realm.internal.RealmObjectProxy: what every generated proxy offers.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    /** Takes the realm, row and column info of the thread's object context. */
    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();
}

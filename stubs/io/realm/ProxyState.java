// Stand-in for Realm's io.realm.ProxyState: the realm and row behind a proxy.
package io.realm;

import io.realm.internal.Row;

public final class ProxyState<E> {
    /** Set until the proxy's constructor ends. */
    public boolean underConstruction = true;
    public Row row;
    public BaseRealm realm;
    /** Whether values set while under construction are written. */
    public boolean acceptDefaultValue;

    public ProxyState(E model) {
    }
}

// Stand-in for Realm's io.realm.RealmResults: the managed objects a query finds, read live from the store.
package io.realm;

import io.realm.internal.OsResults;
import j.a.y;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends y> extends AbstractList<E> {
    /** The realm the results belong to. */
    public final j.a.a i;
    public final OsResults l;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, OsResults results) {
        this.i = realm;
        this.clazz = clazz;
        this.l = results;
    }

    @Override
    public E get(int location) {
        i.b();
        return ((Realm) i).get(clazz, new j.a.p0.p(l.l, l.rows().get(location)), false);
    }

    @Override
    public int size() {
        i.b();
        return l.rows().size();
    }

    public E last() {
        return get(size() - 1);
    }

    /** Deletes the objects from the realm; false if there were none. */
    public boolean deleteAllFromRealm() {
        i.b();
        if (!i.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<Object[]> rows = l.rows();
        l.l.remove(rows);
        return !rows.isEmpty();
    }
}

// Stand-in for Realm's io.realm.RealmResults: the managed objects a query finds, read live from the store.
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    /** The realm the results belong to. */
    public final BaseRealm realm;
    public final OsResults osResults;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, OsResults results) {
        this.realm = realm;
        this.clazz = clazz;
        this.osResults = results;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return ((Realm) realm).get(clazz, new Row(osResults.table, osResults.rows().get(location)), false);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return osResults.rows().size();
    }

    public E last() {
        return get(size() - 1);
    }

    /** Deletes the objects from the realm; false if there were none. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<Object[]> rows = osResults.rows();
        osResults.table.remove(rows);
        return !rows.isEmpty();
    }
}

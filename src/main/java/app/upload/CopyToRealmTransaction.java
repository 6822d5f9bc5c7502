/*
 * Realm transaction that inserts one MediaItem through the schema mediator in the Realm's
 * configuration. The item is fixed at construction and is checked only when execute runs.
 */
package app.upload;

import app.dto.MediaItem;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.HashMap;

public final class CopyToRealmTransaction implements Realm.Transaction {
    public final MediaItem item;

    public CopyToRealmTransaction(MediaItem item) {
        this.item = item;
    }


    /**
     * Throws IllegalStateException outside a transaction, then IllegalArgumentException for a
     * null item. The transaction check wins when both fail.
     */
    @Override
    public final void execute(Realm realm) {
        MediaItem item = this.item;

        boolean inTransaction = realm.isInTransaction();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        } else if (item == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        } else {
            // A new, empty cache is made for each execute, so one insert never reuses entries from
            // an earlier one.
            HashMap<RealmModel, Long> cache = new HashMap<>();
            realm.configuration.schemaMediator.insert(realm, item, cache);
        }
    }
}

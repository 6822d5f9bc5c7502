package app.upload;

import app.dto.Video;

import j.a.r;
import j.a.y;

import java.util.HashMap;

public final class CopyToRealmTransaction implements r.a {
    public final Video item;

    public CopyToRealmTransaction(Video item) {
        this.item = item;
    }


    /**
     * Throws IllegalStateException unless realm.g() is true, then IllegalArgumentException for a
     * null item. The transaction check wins when both fail.
     */
    @Override
    public final void a(r realm) {
        Video item = this.item;

        boolean inTransaction = realm.g();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        } else if (item == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        } else {
            // A fresh cache on every call, so no object map carries over between copies.
            HashMap<y, Long> cache = new HashMap<>();
            realm.j_3.j_3.h(realm, item, cache);
        }
    }
}

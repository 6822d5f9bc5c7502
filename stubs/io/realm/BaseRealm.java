// Stand-in for Realm's io.realm.BaseRealm: a realm's configuration, store and state, and the context new proxies read.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

public abstract class BaseRealm {
    /** The realm, row and column info a proxy being constructed on this thread takes. */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    public RealmConfiguration configuration;
    public OsSharedRealm sharedRealm;
    protected boolean inTransaction;
    private boolean closed;

    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
    }

    /** Throws once the realm is closed. */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public abstract RealmSchema getSchema();

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes the realm; a transaction still open is rolled back. */
    public void close() {
        if (inTransaction) {
            sharedRealm.cancelTransaction();
            inTransaction = false;
        }
        closed = true;
    }
}

// Stand-in for Realm's io.realm.BaseRealm (obfuscated j.a.a): a realm's configuration, store and state, and the context new proxies read.
package j.a;

import io.realm.RealmConfiguration;
import io.realm.internal.OsSharedRealm;
import j.a.p0.ColumnInfo;

public abstract class a {
    /** The realm, row and column info a proxy being constructed on this thread takes (objectContext). */
    public static final ThreadLocal<c> q = ThreadLocal.withInitial(c::new);

    public RealmConfiguration j_3;
    public OsSharedRealm l;
    protected boolean inTransaction;
    private boolean closed;

    public static final class c {
        public a a;
        public j.a.p0.p b;
        public ColumnInfo c;
        public boolean d;
    }

    /** Throws once the realm is closed (checkIfValid). */
    public void b() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The schema. */
    public abstract d0 e();

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes the realm; a transaction still open is rolled back. */
    public void close() {
        if (inTransaction) {
            l.cancelTransaction();
            inTransaction = false;
        }
        closed = true;
    }
}

// Stand-in for Realm's io.realm.Realm: opens the in-memory store of a configuration (one per process) and runs transactions on it.
package io.realm;

import android.content.Context;

import io.realm.internal.OsObject;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import j.a.d0;
import j.a.h_2;
import j.a.y;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends j.a.a {
    private static final Map<String, OsSharedRealm> stores = new HashMap<>();
    private static final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /** As Realm's cache: one instance per thread and configuration, handed out again until each getter closed it. */
    private static final ThreadLocal<Map<String, Realm>> threadRealms = ThreadLocal.withInitial(HashMap::new);
    private int references;

    /** The schema, read by the generated proxies. */
    public final d0 r;

    private Realm(RealmConfiguration configuration) {
        j_3 = configuration;
        synchronized (stores) {
            OsSharedRealm store = stores.get(configuration.c_3);
            if (store != null && store.schemaVersion != configuration.schemaVersion) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                        + " is open, the configuration asks for " + configuration.schemaVersion);
                }
                store = null;
            }
            if (store == null) {
                store = new OsSharedRealm(configuration.j_3, configuration.schemaVersion);
                stores.put(configuration.c_3, store);
            }
            l = store;
        }
        r = new h_2(this, l.columnIndices);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static synchronized Context applicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration before calling this method.");
        }
        return getInstance(configuration);
    }

    private static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> realms = threadRealms.get();
        Realm realm = realms.get(configuration.c_3);
        if (realm == null) {
            realm = new Realm(configuration);
            realms.put(configuration.c_3, realm);
        }
        realm.references++;
        return realm;
    }

    /** Closes this thread's instance once every getter has closed it. */
    @Override
    public void close() {
        if (--references <= 0) {
            threadRealms.get().remove(j_3.c_3, this);
            super.close();
        }
    }

    @Override
    public d0 e() {
        return r;
    }

    /** Runs the transaction under the store's write lock; if it throws, its changes are rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        b();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        l.beginTransaction();
        inTransaction = true;
        try {
            transaction.execute(this);
            l.commitTransaction();
        } catch (RuntimeException | Error e) {
            l.cancelTransaction();
            throw e;
        } finally {
            inTransaction = false;
        }
    }

    /** Runs the transaction on a background thread, on a Realm of its own over the same store. */
    public void executeTransactionAsync(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        b();
        RealmConfiguration configuration = j_3;
        asyncExecutor.execute(() -> {
            Realm realm = getInstance(configuration);
            try {
                realm.executeTransaction(transaction);
            } finally {
                realm.close();
            }
        });
    }

    public <E extends y> E createObject(Class<E> clazz) {
        b();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Table table = r.e(clazz);
        return get(clazz, new j.a.p0.p(table, table.row(OsObject.createRow(table))), true);
    }

    <E extends y> E get(Class<E> clazz, j.a.p0.p row, boolean acceptDefaultValue) {
        return j_3.j_3.newInstance(clazz, this, row, r.f.a(clazz), acceptDefaultValue);
    }

    public <E extends y> RealmQuery<E> where(Class<E> clazz) {
        b();
        return new RealmQuery<>(this, clazz);
    }
}

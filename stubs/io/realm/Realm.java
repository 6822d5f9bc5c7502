// Stand-in for Realm's io.realm.Realm: opens the in-memory store of a configuration (one per process) and runs transactions on it.
package io.realm;

import android.content.Context;

import io.realm.internal.OsObject;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {
    /**
     * Stores live only in this process's memory, keyed by path, so nothing reaches disk and the
     * data is gone on restart; real Realm keeps a file at that path.
     */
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
    public final RealmSchema schema;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (stores) {
            OsSharedRealm store = stores.get(configuration.canonicalPath);
            if (store != null && store.schemaVersion != configuration.schemaVersion) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                        + " is open, the configuration asks for " + configuration.schemaVersion);
                }
                store = null;
            }
            if (store == null) {
                store = new OsSharedRealm(configuration.schemaMediator, configuration.schemaVersion);
                stores.put(configuration.canonicalPath, store);
            }
            sharedRealm = store;
        }
        schema = new ImmutableRealmSchema(this, sharedRealm.columnIndices);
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
        Realm realm = realms.get(configuration.canonicalPath);
        if (realm == null) {
            realm = new Realm(configuration);
            realms.put(configuration.canonicalPath, realm);
        }
        realm.references++;
        return realm;
    }

    /** Closes this thread's instance once every getter has closed it. */
    @Override
    public void close() {
        // No thread check here; real Realm throws IllegalStateException when an instance is closed
        // from a thread other than the one that opened it.
        if (--references <= 0) {
            threadRealms.get().remove(configuration.canonicalPath, this);
            super.close();
        }
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    /** Runs the transaction under the store's write lock; if it throws, its changes are rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        sharedRealm.beginTransaction();
        inTransaction = true;
        try {
            transaction.execute(this);
            sharedRealm.commitTransaction();
        } catch (RuntimeException | Error e) {
            sharedRealm.cancelTransaction();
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
        checkIfValid();
        RealmConfiguration configuration = this.configuration;
        // Returns nothing and takes no callbacks; real Realm returns a RealmAsyncTask and has
        // overloads with success and error callbacks.
        asyncExecutor.execute(() -> {
            Realm realm = getInstance(configuration);
            try {
                realm.executeTransaction(transaction);
            } finally {
                realm.close();
            }
        });
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Table table = schema.getTable(clazz);
        return get(clazz, new Row(table, table.row(OsObject.createRow(table))), true);
    }

    <E extends RealmModel> E get(Class<E> clazz, Row row, boolean acceptDefaultValue) {
        return configuration.schemaMediator.newInstance(clazz, this, row, schema.columnIndices.getColumnInfo(clazz), acceptDefaultValue);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }
}

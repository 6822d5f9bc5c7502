// Stand-in for Realm's io.realm.RealmConfiguration and its Builder: the store's path, schema version and the project's mediator.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.io.File;

public class RealmConfiguration {
    /** The generated mediator of the default module (the project's, beside its proxies). */
    private static final String DEFAULT_MEDIATOR = "io.realm.DefaultRealmModuleMediator";

    /** The store's path. */
    public final String canonicalPath;
    public final RealmProxyMediator schemaMediator;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(String path, RealmProxyMediator mediator, long schemaVersion, boolean deleteRealmIfMigrationNeeded) {
        this.canonicalPath = path;
        this.schemaMediator = mediator;
        this.schemaVersion = schemaVersion;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    /**
     * This Builder offers only schemaVersion and deleteRealmIfMigrationNeeded; the real one also
     * sets name, directory, modules, encryption key and migration, so here the path is always
     * default.realm in the files folder.
     */
    public static class Builder {
        private final File directory;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            directory = Realm.applicationContext().getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            RealmProxyMediator mediator;
            try {
                mediator = (RealmProxyMediator) Class.forName(DEFAULT_MEDIATOR).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create the default module's mediator " + DEFAULT_MEDIATOR, e);
            }
            return new RealmConfiguration(new File(directory, "default.realm").getAbsolutePath(), mediator,
                schemaVersion, deleteRealmIfMigrationNeeded);
        }
    }
}

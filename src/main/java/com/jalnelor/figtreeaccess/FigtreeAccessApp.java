/*
 * Prepares shared libraries before any activity runs. It installs multidex on attach, then in
 * onCreate sets up the local database holder, Firebase Realtime Database offline persistence,
 * SoLoader and Realm's default configuration. The Firebase step depends on order, since
 * persistence can only be switched on before that database instance is used.
 */
package com.jalnelor.figtreeaccess;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.download2.DatabaseHolder;

import com.facebook.soloader.SoLoader;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.DatabaseConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public final class FigtreeAccessApp extends MultiDexApplication {
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    DatabaseHolder.getDatabase(getApplicationContext());
    // Turn on offline persistence; only allowed before the database is first used
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    // Does what setPersistenceEnabled(true) does: it throws DatabaseException if a repo already
    // exists or the config is frozen, so no database call may come earlier.
    synchronized (database) {
      if (database.repo != null) {
        throw new DatabaseException("Calls to " + "setPersistenceEnabled"
            + "() must be made before any other usage of FirebaseDatabase instance.");
      }
      DatabaseConfig databaseConfig = database.config;
      synchronized (databaseConfig) {
        if (databaseConfig.frozen) {
          throw new DatabaseException("Modifications to DatabaseConfig objects must occur before they are in use");
        }
        databaseConfig.persistenceEnabled = true;
      }
    }
    SoLoader.init(this, false);
    Realm.init(this);
    RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
    // When the stored Realm schema no longer matches version 3 and needs migrating, the next
    // line's setting deletes the Realm file instead, losing its local data.
    builder.schemaVersion(3L);
    builder.deleteRealmIfMigrationNeeded();
    RealmConfiguration configuration = builder.build();
    Realm.setDefaultConfiguration(configuration);
  }
}

// Stands in for Firebase Realtime Database (a server): one in-memory tree per running application.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import com.google.firebase.database.core.DatabaseConfig;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Application app = ActivityThread.currentApplication();
    /** The tree, made at first use (FigtreeAccessApp reads these two fields under these names). */
    public Repo c;
    public final DatabaseConfig b_4 = new DatabaseConfig();

    /** A new application (a new process; under Robolectric, a new test) gets a new tree. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public synchronized DatabaseReference getReference(String path) {
        if (c == null) {
            b_4.k = true;
            c = new Repo();
        }
        return new DatabaseReference(c, "").child(path);
    }
}

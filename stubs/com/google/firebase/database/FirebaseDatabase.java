// Stands in for Firebase Realtime Database (a server): one in-memory tree per running application.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import com.google.firebase.database.core.DatabaseConfig;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Application app = ActivityThread.currentApplication();
    /** The tree, made at first use (FigtreeAccessApp reads these two fields). */
    public Repo repo;
    public final DatabaseConfig config = new DatabaseConfig();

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
        if (repo == null) {
            config.frozen = true;
            repo = new Repo();
        }
        return new DatabaseReference(repo, "").child(path);
    }

    /** A node by its URL, as DatabaseReference.toString() gives it; the URL must be this database's. */
    public DatabaseReference getReferenceFromUrl(String url) {
        if (!url.equals(Repo.URL) && !url.startsWith(Repo.URL + "/")) {
            throw new DatabaseException("Invalid URL (" + url + ") passed to getReference(). "
                    + "URL was expected to match configured Database URL: " + Repo.URL);
        }
        DatabaseReference ref = getReference();
        for (String segment : Repo.segments(url.substring(Repo.URL.length()))) {
            ref = ref.child(Uri.decode(segment));
        }
        return ref;
    }
}

// Stands in for Firebase Storage (a server): objects are files under the folder that a system property names.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    public static final String DIR = "figtree.storage.dir";
    /** The bucket of getReference(); getReferenceFromUrl takes any bucket (all share the one folder). */
    static final String BUCKET = "stand-in.appspot.com";
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The folder that holds the objects: the system property figtree.storage.dir, else one in the temp folder. */
    static File folder() {
        return new File(System.getProperty(DIR, new File(System.getProperty("java.io.tmpdir"), "figtree-storage").getPath()));
    }

    public StorageReference getReference() {
        return new StorageReference(BUCKET, "");
    }

    /** Takes gs://bucket/path and the https download URLs that getDownloadUrl gives. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if ("gs".equals(uri.getScheme()) && uri.getAuthority() != null) {
            return new StorageReference(uri.getAuthority(), path);
        }
        int object = path.indexOf("/o/");
        if (("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) && path.startsWith("/v0/b/") && object > 0) {
            return new StorageReference(path.substring("/v0/b/".length(), object), path.substring(object + 3));
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }
}

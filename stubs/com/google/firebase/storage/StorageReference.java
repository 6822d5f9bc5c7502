// Stands in for Firebase Storage's StorageReference: an object's path; its bytes are a file in the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, path + "/" + pathString);
    }

    /** The stand-in's own: the file that holds this object's bytes (FirebaseImageLoader reads it). */
    public File localFile() {
        return new File(FirebaseStorage.folder(), path);
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(localFile(), destinationFile);
    }

    /** Uploads a file:// Uri. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(new File(uri.getPath()), localFile());
    }

    public Task<Uri> getDownloadUrl() {
        if (!localFile().isFile()) {
            return Tasks.forException(new FirebaseException("Object does not exist at location."));
        }
        return Tasks.forResult(Uri.parse("https://firebasestorage.googleapis.com/v0/b/" + bucket + "/o/"
                + Uri.encode(path) + "?alt=media"));
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}

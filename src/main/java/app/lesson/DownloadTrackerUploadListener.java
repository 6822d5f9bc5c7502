/*
 * After a task succeeds, deletes the tracker results held in trackers inside a transaction on the
 * realm given at construction. The task's result is not used.
 */
package app.lesson;

import com.google.android.gms.tasks.OnSuccessListener;

import io.realm.Realm;

import kotlin.jvm.internal.Ref;

public final class DownloadTrackerUploadListener implements OnSuccessListener {

    public final Realm realm;
    public final Ref.ObjectRef trackers;


    public DownloadTrackerUploadListener(Realm realm, Ref.ObjectRef trackers) {
        this.realm = realm;
        this.trackers = trackers;
    }

    /**
     * Same as TopicTrackerUploadListener, but runs on the realm passed in, not the activity's.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        // DownloadTrackerDeleter reads trackers.element through this listener, so element must be
        // set before success is reported.
        this.realm.executeTransaction(new DownloadTrackerDeleter(this));
    }

}

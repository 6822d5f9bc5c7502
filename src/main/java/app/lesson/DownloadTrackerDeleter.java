/*
 * Realm transaction that deletes every object in the listener's trackers results; trackers.element
 * must hold a RealmResults or the cast throws.
 */
package app.lesson;

import io.realm.Realm;
import io.realm.RealmResults;

public final class DownloadTrackerDeleter implements Realm.Transaction {

    public final DownloadTrackerUploadListener listener;


    public DownloadTrackerDeleter(DownloadTrackerUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void execute(Realm realm) {
        ((RealmResults) this.listener.trackers.element).deleteAllFromRealm();
    }

}

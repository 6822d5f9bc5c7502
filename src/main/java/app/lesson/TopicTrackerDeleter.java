package app.lesson;

import io.realm.Realm;
import io.realm.RealmResults;

public final class TopicTrackerDeleter implements Realm.Transaction {

    public final TopicTrackerUploadListener listener;


    public TopicTrackerDeleter(TopicTrackerUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes the results held in the listener's trackers reference from the realm.
     */
    @Override
    public final void execute(Realm realm) {
        ((RealmResults) this.listener.trackers.element).deleteAllFromRealm();
    }

}

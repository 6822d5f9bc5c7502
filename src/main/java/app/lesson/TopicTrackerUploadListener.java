package app.lesson;

import com.jalnelor.figtreeaccess.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Ref;

public final class TopicTrackerUploadListener implements OnSuccessListener {

    public final MainActivity activity;
    public final Ref.ObjectRef trackers;


    public TopicTrackerUploadListener(MainActivity activity, Ref.ObjectRef trackers) {
        this.activity = activity;
        this.trackers = trackers;
    }

    /**
     * The result is cast to Void and ignored. The activity's realm then runs TopicTrackerDeleter
     * with this listener.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        this.activity.realm.executeTransaction(new TopicTrackerDeleter(this));
    }

}

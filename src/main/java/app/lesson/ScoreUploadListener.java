package app.lesson;

import com.jalnelor.figtreeaccess.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Ref;

public final class ScoreUploadListener implements OnSuccessListener {

    public final MainActivity activity;
    public final Ref.ObjectRef trackers;


    public ScoreUploadListener(MainActivity activity, Ref.ObjectRef trackers) {
        this.activity = activity;
        this.trackers = trackers;
    }

    /**
     * The result is ignored. The activity's realm runs UploadedFlagSetter on the results held in
     * trackers.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        this.activity.realm.executeTransaction(new UploadedFlagSetter(this));
    }

}

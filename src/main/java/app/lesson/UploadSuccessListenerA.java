package app.lesson;

import com.jalnelor.figtreeaccess.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Ref;

public final class UploadSuccessListenerA implements OnSuccessListener {

    public final MainActivity activity;
    public final Ref.ObjectRef handler;


    public UploadSuccessListenerA(MainActivity activity, Ref.ObjectRef handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The result is cast to Void and ignored. The activity's realm then runs RealmSuccessCallbackA
     * with this listener.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        this.activity.realm.executeTransaction(new RealmSuccessCallbackA(this));
    }

}

package app.lesson;

import com.jalnelor.figtreeaccess.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Ref;

public final class UploadSuccessListenerC implements OnSuccessListener {

    public final MainActivity activity;
    public final Ref.ObjectRef handler;


    public UploadSuccessListenerC(MainActivity activity, Ref.ObjectRef handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The result is ignored. The activity's realm runs UploadedFlagSetter on the results held in
     * handler.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        this.activity.realm.executeTransaction(new UploadedFlagSetter(this));
    }

}

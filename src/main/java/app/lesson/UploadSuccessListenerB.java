package app.lesson;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Ref;

public final class UploadSuccessListenerB<TResult> implements OnSuccessListener {

    public final j.a.r task;
    public final Ref.ObjectRef handler;


    public UploadSuccessListenerB(j.a.r task, Ref.ObjectRef handler) {
        this.task = task;
        this.handler = handler;
    }

    /**
     * Same as the A variant, but runs on the realm passed in, not the activity's.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        this.task.i(new RealmSuccessCallbackB(this));
    }

}

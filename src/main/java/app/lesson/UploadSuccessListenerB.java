package app.lesson;

import com.google.android.gms.tasks.OnSuccessListener;

import io.realm.Realm;

import kotlin.jvm.internal.Ref;

public final class UploadSuccessListenerB implements OnSuccessListener {

    public final Realm task;
    public final Ref.ObjectRef handler;


    public UploadSuccessListenerB(Realm task, Ref.ObjectRef handler) {
        this.task = task;
        this.handler = handler;
    }

    /**
     * Same as the A variant, but runs on the realm passed in, not the activity's.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        this.task.executeTransaction(new RealmSuccessCallbackB(this));
    }

}

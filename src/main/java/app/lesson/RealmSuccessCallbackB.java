package app.lesson;

import io.realm.Realm;
import io.realm.RealmResults;

public final class RealmSuccessCallbackB implements Realm.Transaction {

    public final UploadSuccessListenerB holder;


    public RealmSuccessCallbackB(UploadSuccessListenerB handler) {
        this.holder = handler;
    }

    @Override
    public final void execute(Realm realm) {
        ((RealmResults) this.holder.handler.element).deleteAllFromRealm();
    }

}

package app.lesson;

import io.realm.Realm;
import io.realm.RealmResults;

public final class RealmSuccessCallbackA implements Realm.Transaction {

    public final UploadSuccessListenerA holder;


    public RealmSuccessCallbackA(UploadSuccessListenerA handler) {
        this.holder = handler;
    }

    /**
     * Deletes the results held in the listener's handler reference from the realm.
     */
    @Override
    public final void execute(Realm realm) {
        ((RealmResults) this.holder.handler.element).deleteAllFromRealm();
    }

}

package app.lesson;

public final class RealmSuccessCallbackA implements j.a.r.a {

    public final UploadSuccessListenerA holder;


    public RealmSuccessCallbackA(UploadSuccessListenerA handler) {
        this.holder = handler;
    }

    /**
     * Calls c() on the j.a.c0 held in the listener's handler reference.
     */
    @Override
    public final void a(j.a.r realm) {
        ((j.a.c0) this.holder.handler.element).c();
    }

}

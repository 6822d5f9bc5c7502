package app.lesson;

public final class RealmSuccessCallbackB implements j.a.r.a {

    public final UploadSuccessListenerB holder;


    public RealmSuccessCallbackB(UploadSuccessListenerB handler) {
        this.holder = handler;
    }

    @Override
    public final void a(j.a.r realm) {
        ((j.a.c0) this.holder.handler.element).c();
    }

}

package app.lesson;

import android.app.NotificationManager;

import b.j.c.e0.c;
import b.j.c.e0.h_2;

public final class DownloadProgressUpdater<ProgressT> implements h_2 {
  public final l.o.c.q<i.i.e.j_2> progressRef;
  public final l.o.c.q<NotificationManager> notifierRef;
  public final l.o.c.o builderRef;

  @Override public void a(Object value) {
    c.a progress = (c.a) value;
    if(progress != null) {
      double per = (progress.b * 100.0D) / progress.this$0.p;
      this.progressRef.i.g(100, (int) per, false);
      this.notifierRef.i.notify(builderRef.i, progressRef.i.a());
    } else {
      throw new NullPointerException();
    }
  }

  public DownloadProgressUpdater(l.o.c.q<i.i.e.j_2> progressRef, l.o.c.q<NotificationManager> notifierRef,
                                 l.o.c.o builderRef) {
    this.progressRef = progressRef;
    this.notifierRef = notifierRef;
    this.builderRef = builderRef;
  }
}

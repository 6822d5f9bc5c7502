package app.lesson;

import android.app.NotificationManager;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressUpdater implements OnProgressListener {
  public final l.o.c.q<i.i.e.j_2> progressRef;
  public final l.o.c.q<NotificationManager> notifierRef;
  public final l.o.c.o builderRef;

  @Override public void onProgress(Object value) {
    FileDownloadTask.TaskSnapshot progress = (FileDownloadTask.TaskSnapshot) value;
    if(progress != null) {
      double per = (progress.getBytesTransferred() * 100.0D) / progress.getTotalByteCount();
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

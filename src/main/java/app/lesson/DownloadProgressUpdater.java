package app.lesson;

import android.app.NotificationManager;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressUpdater implements OnProgressListener {
  public final kotlin.jvm.internal.Ref.ObjectRef<i.i.e.j_2> progressRef;
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> notifierRef;
  public final kotlin.jvm.internal.Ref.IntRef builderRef;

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

  public DownloadProgressUpdater(kotlin.jvm.internal.Ref.ObjectRef<i.i.e.j_2> progressRef, kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> notifierRef,
                                 kotlin.jvm.internal.Ref.IntRef builderRef) {
    this.progressRef = progressRef;
    this.notifierRef = notifierRef;
    this.builderRef = builderRef;
  }
}

package app.lesson;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressUpdater implements OnProgressListener {
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> progressRef;
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> notifierRef;
  public final kotlin.jvm.internal.Ref.IntRef builderRef;

  @Override public void onProgress(Object value) {
    FileDownloadTask.TaskSnapshot progress = (FileDownloadTask.TaskSnapshot) value;
    if(progress != null) {
      double per = (progress.getBytesTransferred() * 100.0D) / progress.getTotalByteCount();
      this.progressRef.element.setProgress(100, (int) per, false);
      this.notifierRef.element.notify(builderRef.element, progressRef.element.build());
    } else {
      throw new NullPointerException();
    }
  }

  public DownloadProgressUpdater(kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> progressRef, kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> notifierRef,
                                 kotlin.jvm.internal.Ref.IntRef builderRef) {
    this.progressRef = progressRef;
    this.notifierRef = notifierRef;
    this.builderRef = builderRef;
  }

  public DownloadProgressUpdater(NotificationCompat.Builder builder, NotificationManager notifier, int notificationId) {
    this(new kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder>(),
        new kotlin.jvm.internal.Ref.ObjectRef<NotificationManager>(), new kotlin.jvm.internal.Ref.IntRef());
    progressRef.element = builder;
    notifierRef.element = notifier;
    builderRef.element = notificationId;
  }
}

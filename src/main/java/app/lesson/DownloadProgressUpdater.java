/*
 * Mirrors a file download's progress into a notification. Each progress event turns bytes
 * transferred into a whole percentage and reposts the notification under the same id, so it
 * updates in place. The builder, manager and id are held in Ref boxes: the first constructor
 * shares them with their creator, and the second wraps plain values in fresh boxes.
 */
package app.lesson;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressUpdater implements OnProgressListener {
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> builderRef;
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> managerRef;
  public final kotlin.jvm.internal.Ref.IntRef notificationIdRef;

  @Override public void onProgress(Object value) {
    FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) value;
    if(snapshot != null) {
      // Multiplying by 100.0 first keeps the arithmetic in double. For example, 2,500,000 of
      // 10,000,000 bytes gives 25.0, which the cast turns into 25 of the bar's 100.
      double percentage = (snapshot.getBytesTransferred() * 100.0D) / snapshot.getTotalByteCount();
      this.builderRef.element.setProgress(100, (int) percentage, false);
      this.managerRef.element.notify(notificationIdRef.element, builderRef.element.build());
    } else {
      throw new NullPointerException();
    }
  }

  public DownloadProgressUpdater(kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> builderRef, kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> managerRef,
                                 kotlin.jvm.internal.Ref.IntRef notificationIdRef) {
    this.builderRef = builderRef;
    this.managerRef = managerRef;
    this.notificationIdRef = notificationIdRef;
  }

  public DownloadProgressUpdater(NotificationCompat.Builder builder, NotificationManager notifier, int notificationId) {
    this(new kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder>(),
        new kotlin.jvm.internal.Ref.ObjectRef<NotificationManager>(), new kotlin.jvm.internal.Ref.IntRef());
    builderRef.element = builder;
    managerRef.element = notifier;
    notificationIdRef.element = notificationId;
  }
}

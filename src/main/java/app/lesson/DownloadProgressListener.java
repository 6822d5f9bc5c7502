/*
 * Mirrors download progress in a notification and in an on-screen ProgressBar. Each snapshot
 * becomes a whole percentage that is written into the shared builder, reposted under the same id
 * through the NotificationManager, and set on the bar. Ref holders keep the builder, manager and
 * id, so callers of the first constructor can share them with other listeners, while the second
 * constructor wraps plain values in fresh holders.
 */
package app.lesson;

import android.app.NotificationManager;
import android.widget.ProgressBar;

import androidx.core.app.NotificationCompat;

import com.google.firebase.storage.FileDownloadTask;

import com.google.firebase.storage.OnProgressListener;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements OnProgressListener {
    /**
     * builderRef holds the builder, managerRef the NotificationManager, and
     * notificationIdRef the id.
     */
    public final Ref.ObjectRef builderRef;
    public final Ref.ObjectRef managerRef;
    public final Ref.IntRef notificationIdRef;
    public final ProgressBar progressBar;


    public DownloadProgressListener(Ref.ObjectRef builderRef, Ref.ObjectRef managerRef,
                                    Ref.IntRef notificationIdRef, ProgressBar progressBar) {
        this.builderRef = builderRef;
        this.managerRef = managerRef;
        this.notificationIdRef = notificationIdRef;
        this.progressBar = progressBar;
    }

    public DownloadProgressListener(NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                                    ProgressBar progressBar) {
        // The new holders are filled after this() returns, so they stay empty only while the
        // constructor runs.
        this(new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.IntRef(), progressBar);
        builderRef.element = builder;
        managerRef.element = manager;
        notificationIdRef.element = notificationId;
    }

    @Override
    public void onProgress(Object snapshot) {
        // Any other snapshot type throws ClassCastException; null passes the cast and is rejected
        // below.
        FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) snapshot;
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        } else {
            double percentage;
            // Bytes * 100 / total. For example, 2,500 of 10,000 give 25.0. A total of 0 gives NaN or
            // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            percentage = it.getBytesTransferred() * 100.0 / it.getTotalByteCount();
            NotificationCompat.Builder builder = (NotificationCompat.Builder) builderRef.element;
            // The cast truncates toward zero, so 33.9 becomes 33.
            int progress = (int) percentage;
            // Max 100 and indeterminate false make a determinate bar on the same 0 to 100 scale as
            // the percentage.
            builder.setProgress(100, progress, false);
            ((NotificationManager) managerRef.element).notify(notificationIdRef.element, ((NotificationCompat.Builder) builderRef.element).build());
            this.progressBar.setProgress(progress);

        }
    }
}

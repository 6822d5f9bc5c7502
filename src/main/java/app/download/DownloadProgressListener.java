/*
 * Mirrors download progress in two places: each snapshot becomes a whole percent that drives both
 * a notification progress bar and a CircleProgress view. Builder, manager and id are read from Ref
 * holders on every call. So any object sharing those holders can replace them between snapshots,
 * and the next update uses the new values.
 */
package app.download;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements OnProgressListener {

    public final kotlin.jvm.internal.Ref.ObjectRef builderRef;
    public final kotlin.jvm.internal.Ref.ObjectRef managerRef;
    public final kotlin.jvm.internal.Ref.IntRef notificationIdRef;
    public final CircleProgress progressView;

    @Override
    public void onProgress(Object it) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) it;

        if (snapshot == null) {
            Intrinsics.checkNotNullParameter(snapshot, "it");
            throw null;
        }

        // For example, 250 of 1000 bytes give 25.0, which the cast truncates to 25. If the total is 0,
        // the double division yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE
        // or 0.
        double percent = snapshot.getBytesTransferred() * 100.0 / snapshot.getTotalByteCount();
        // This one value feeds both displays. The notification bar is set against a max of 100 and
        // stays determinate, then the notification is reposted under the same id so it replaces
        // the earlier one. The circle view below gets the same number.
        int progress = (int) percent;
        ((NotificationCompat.Builder) builderRef.element).setProgress(100, progress, false);
        ((NotificationManager) managerRef.element).notify(notificationIdRef.element, ((NotificationCompat.Builder) builderRef.element)
                .build());
        this.progressView.setProgress(progress);
    }

    public DownloadProgressListener(kotlin.jvm.internal.Ref.ObjectRef builderRef, kotlin.jvm.internal.Ref.ObjectRef managerRef, kotlin.jvm.internal.Ref.IntRef notificationIdRef, CircleProgress progressView) {
        this.builderRef = builderRef;
        this.managerRef = managerRef;
        this.notificationIdRef = notificationIdRef;
        this.progressView = progressView;
    }

    /**
     * Wraps plain values in fresh Refs that no other object holds yet, so changes made elsewhere
     * afterwards do not reach this listener.
     */
    public DownloadProgressListener(NotificationCompat.Builder builder, NotificationManager manager, int notificationId, CircleProgress progressView) {
        this(new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.IntRef(), progressView);
        builderRef.element = builder;
        managerRef.element = manager;
        notificationIdRef.element = notificationId;
    }
}

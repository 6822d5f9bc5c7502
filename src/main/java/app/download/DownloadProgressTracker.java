package app.download;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the notification and the progress circle on the same percent for each progress event.
 */
public final class DownloadProgressTracker implements OnProgressListener {
    public final kotlin.jvm.internal.Ref.ObjectRef notificationRef;
    public final kotlin.jvm.internal.Ref.ObjectRef fragmentRef;
    public final kotlin.jvm.internal.Ref.IntRef noteIdRef;
    public final CircleProgress progressView;

    @Override
    public void onProgress(Object it) {
        FileDownloadTask.TaskSnapshot it2 = (FileDownloadTask.TaskSnapshot) it;

            if (it2 == null) {
                Intrinsics.checkNotNullParameter(it2, "it");
                throw null;
            }
            // Truncating percent: 999 of 1000 bytes give 99.9, shown as 99. With a total of 0, the
            // result is Infinity or NaN, which the cast makes Integer.MAX_VALUE or 0.
            double percent = it2.getBytesTransferred() * 100.0 / it2.getTotalByteCount();
            int progress = (int) percent;
            ((NotificationCompat.Builder)notificationRef.element).setProgress(100, progress, false);
            ((NotificationManager)fragmentRef.element).notify(noteIdRef.element, ((NotificationCompat.Builder)notificationRef.element)
                    .build());
            progressView.setProgress(progress);

    }

    public DownloadProgressTracker(kotlin.jvm.internal.Ref.ObjectRef notificationRef, kotlin.jvm.internal.Ref.ObjectRef fragmentRef, kotlin.jvm.internal.Ref.IntRef noteIdRef, CircleProgress progressView) {
        this.notificationRef = notificationRef;
        this.fragmentRef = fragmentRef;
        this.noteIdRef = noteIdRef;
        this.progressView = progressView;
    }

    public DownloadProgressTracker(NotificationCompat.Builder builder, NotificationManager manager, int notificationId, CircleProgress progressView) {
        this(new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.IntRef(), progressView);
        notificationRef.element = builder;
        fragmentRef.element = manager;
        noteIdRef.element = notificationId;
    }
}

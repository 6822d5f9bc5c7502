/*
 * Finishes one lesson row's video download, reaching its state through
 * EncryptVideoTask.parentTask.download and its click: the notification parts, the lesson and the
 * row holder. On completion it checks the list held in the videos Ref. When the list is empty it
 * only shows a toast asking the user to wait. Otherwise it finalizes the notification and hands
 * the row's action view to a SelectVideoClickListener built on this handler.
 */
package app.course;

import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single-argument callback for a finished download. A null argument fails Intrinsics.checkNotNullParameter, which
 * throws a NullPointerException.
 */
public final class DownloadFinishedHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<VideoDownloadSuccessListener, kotlin.Unit> {
    public final EncryptVideoTask task;
    public final kotlin.jvm.internal.Ref.ObjectRef videos;

    @Override
    public kotlin.Unit invoke(VideoDownloadSuccessListener it) {
        finishDownload(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object finishDownload(VideoDownloadSuccessListener it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        // The Ref's list must be non-null. When it is empty only the toast runs, and the
        // notification and row views keep their current state.
        if (((List) videos.element).isEmpty()) {
            Toast toast = Toast
                    .makeText(task.parentTask
                                    .download
                                    .click
                                    .adapter
                                    .getContext(),
                            "Wait for other downloads to finish before refreshing the list.",
                            Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast,
                    "Toast\n        .makeText(\u2026         show()\n        }");
            toast.show();
        } else {
            NotificationCompat.Builder builder =
                    (NotificationCompat.Builder) task.parentTask
                            .download
                            .builder.element;
            // Progress is cleared before build(), so the reposted notification shows a finished
            // title and the lesson's title with no bar.
            builder.setProgress(0, 0, false);
            builder.setContentTitle("Download Finished");
            builder.setContentText(task.parentTask
                    .download
                    .click
                    .video
                    .lessonTitle);
            NotificationManager manager =
                    (NotificationManager) task.parentTask
                            .download
                            .notificationManager.element;
            // The notification is posted under the id held in notificationId, and posting under an id
            // already in use replaces that notification.
            manager.notify(task.parentTask
                            .download
                            .notificationId.element,
                    builder.build());
            ImageView status = task.parentTask
                    .download
                    .click
                    .holder.status;
            Intrinsics.checkNotNullExpressionValue(status,
                    "holder.status");
            // status is hidden with GONE while the progress bar becomes INVISIBLE, so the bar's
            // space stays reserved in the row layout.
            status.setVisibility(View.GONE);
            View progress = task.parentTask
                    .download
                    .click
                    .holder.progressbar;
            Intrinsics.checkNotNullExpressionValue(progress,
                    "holder.progressbar");
            progress.setVisibility(View.INVISIBLE);
            // The new listener receives this handler, so after this call returns it can still
            // reach the same task and the same videos Ref.
            task.parentTask
                    .download
                    .click
                    .holder.actionView.setOnClickListener(new SelectVideoClickListener(this));
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * videos is shared by reference; finishDownload reads whatever list the Ref's element holds
     * when it runs, not what it held at construction.
     */
    public DownloadFinishedHandler(EncryptVideoTask task, kotlin.jvm.internal.Ref.ObjectRef videos) {
        super(1);
        this.task = task;
        this.videos = videos;
    }
}

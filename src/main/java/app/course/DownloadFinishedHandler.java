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
public final class DownloadFinishedHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<DownloadConfirmCallback, kotlin.Unit> {
    public final EncryptVideoTask holder;
    public final kotlin.jvm.internal.Ref.ObjectRef videos;

    @Override
    public kotlin.Unit invoke(DownloadConfirmCallback it) {
        c(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object c(Object o1) {
        if ((DownloadConfirmCallback) o1 == null) {
            Intrinsics.checkNotNullParameter(o1, "it");
            throw null;
        }
        // An empty list in videos only shows a toast. Otherwise the notification is finalised and
        // the row is updated.
        if (((List) videos.element).isEmpty()) {
            Toast toast = Toast
                    .makeText(holder.parentTask
                                    .outer
                                    .this$0
                                    .adapter
                                    .getContext(),
                            "Wait for other downloads to finish before refreshing the list.",
                            0);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast,
                    "Toast\n        .makeText(\u2026         show()\n        }");
            toast.show();
        } else {
            NotificationCompat.Builder builder =
                    (NotificationCompat.Builder) holder.parentTask
                            .outer
                            .val$f.element;
            builder.setProgress(0, 0, false);
            builder.setContentTitle("Download Finished");
            builder.setContentText(holder.parentTask
                    .outer
                    .this$0
                    .videos
                    .lessonTitle);
            NotificationManager manager =
                    (NotificationManager) holder.parentTask
                            .outer
                            .val$g.element;
            // The notification is posted under the id held in val$h, and posting under an id
            // already in use replaces that notification.
            manager.notify(holder.parentTask
                            .outer
                            .val$h.element,
                    builder.build());
            ImageView status = holder.parentTask
                    .outer
                    .this$0
                    .holder.status;
            Intrinsics.checkNotNullExpressionValue(status,
                    "holder.status");
            // 8 is View.GONE and 4 is View.INVISIBLE, so the status icon leaves the layout while
            // the progress bar keeps its space.
            status.setVisibility(8);
            View progress = holder.parentTask
                    .outer
                    .this$0
                    .holder.progressbar;
            Intrinsics.checkNotNullExpressionValue(progress,
                    "holder.progressbar");
            progress.setVisibility(4);
            holder.parentTask
                    .outer
                    .this$0
                    .holder.actionView.setOnClickListener(new SelectVideoClickListener(this));
        }
        return kotlin.Unit.INSTANCE;
    }

    public DownloadFinishedHandler(EncryptVideoTask holder, kotlin.jvm.internal.Ref.ObjectRef videos) {
        super(1);
        this.holder = holder;
        this.videos = videos;
    }
}

package app.course;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalnelor.figtreeaccess.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when a video download completes. It finishes the notification, shows a toast, swaps the
 * progress bar for a success icon and makes the status view open the lesson.
 */
public final class DownloadCompleteHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<VideoDownloadListener, kotlin.Unit> {
    public final SaveVideoTask holder;

    @Override
    public kotlin.Unit invoke(VideoDownloadListener it) {
        c(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object c(Object o) {
        VideoDownloadListener it = (VideoDownloadListener) o;
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        NotificationCompat.Builder builder = (NotificationCompat.Builder) this.holder
                .parentTask
                .progress
                .element;
        builder.setProgress(0, 0, false);
        builder.setContentText("Download Finished");
        NotificationManager manager = (NotificationManager) this.holder
                .parentTask
                .notificationManager
                .element;
        // The same builder is posted again under notificationId, and posting under an id already
        // in use replaces that notification.
        manager.notify(this.holder
                        .parentTask
                        .notificationId
                        .element,
                builder.build());
        Context context = this.holder
                .parentTask
                .adapter
                .context;

        // The toast is shown only when the adapter has a context. The notification and row updates
        // happen either way.
        if (context != null) {
            Toast toast = Toast
                    .makeText(context,

                            (String) this.holder
                                             .parentTask
                                             .title
                                             .element + " download completed", 0);
            toast.show();

            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            toast.show();
        }

        this.holder
                .parentTask
                .statusIcon
                .setImageResource(R.drawable.success);
        this.holder
                .parentTask
                .progressBar
                .setVisibility(View.GONE);
        this.holder
                .parentTask
                .statusIcon
                .setVisibility(View.VISIBLE);
        // Once complete, tapping the status view opens the lesson.
        this.holder
                .parentTask
                .statusView
                .setOnClickListener(new LessonOpenListener(this));
        return kotlin.Unit.INSTANCE;
    }

    public DownloadCompleteHandler(SaveVideoTask holder) {
        super(1);
        this.holder = holder;
    }
}

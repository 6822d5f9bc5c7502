/*
 * Reads all its state through the SavePaperTask it is built with. The task's download holds the
 * notification builder, manager and id, the file name, the adapter's context and the row views,
 * some inside Ref holders and some as plain fields. invoke is the Function1 entry, and its
 * PepPaperAdapter argument is only null-checked. The steps run in order: notification first, then
 * toast, then the row views.
 */
package app.course;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalnelor.figtreeaccess.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when a paper download completes. It finishes the notification, shows a toast, swaps the
 * progress bar for a success icon and makes the status view open the paper.
 */
public final class DownloadCompleteHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PepPaperAdapter, kotlin.Unit> {
    public final SavePaperTask task;

    @Override
    public kotlin.Unit invoke(PepPaperAdapter it) {
        finishDownload(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object finishDownload(PepPaperAdapter it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        NotificationCompat.Builder builder = (NotificationCompat.Builder) this.task
                .download
                .builder
                .element;
        // setProgress(0, 0, false) takes the progress bar off the notification, so the rebuilt
        // notification shows only the finished text.
        builder.setProgress(0, 0, false);
        builder.setContentText("Download Finished");
        NotificationManager manager = (NotificationManager) this.task
                .download
                .notificationManager
                .element;
        // Posting again under the same id replaces the notification already shown for this
        // download instead of adding a second one.
        manager.notify(this.task
                        .download
                        .notificationId
                        .element,
                builder.build());
        Context context = this.task
                .download
                .adapter
                .context;

        // With no context the toast is skipped, but the icon, progress bar and click listener
        // below are still updated.
        if (context != null) {
            Toast toast = Toast
                    .makeText(context,

                            (String) this.task
                                             .download
                                             .fileName
                                             .element + " download completed", Toast.LENGTH_SHORT);
            toast.show();

            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            toast.show();
        }

        // The success icon takes the progress bar's place. The bar goes GONE so it stops taking
        // layout space, and the icon becomes VISIBLE.
        this.task
                .download
                .statusIcon
                .setImageResource(R.drawable.success);
        this.task
                .download
                .progressBar
                .setVisibility(View.GONE);
        this.task
                .download
                .statusIcon
                .setVisibility(View.VISIBLE);
        // Once complete, tapping the status view opens the paper.
        this.task
                .download
                .statusView
                .setOnClickListener(new PaperOpenListener(this));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * super(1) gives the lambda its arity of one argument, matching Function1.
     */
    public DownloadCompleteHandler(SavePaperTask task) {
        super(1);
        this.task = task;
    }
}

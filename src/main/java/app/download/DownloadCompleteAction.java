package app.download;

import android.app.NotificationManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs after notes are saved. It turns the notification into a finished message, toasts the file
 * name, and swaps the progress circle for the success icon.
 */
public final class DownloadCompleteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PdfNotesFragment, kotlin.Unit> {
    public final DownloadSaveAction task;

    @Override
    public kotlin.Unit invoke(PdfNotesFragment it) {
        return c(it);
    }

    public kotlin.Unit c(PdfNotesFragment it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

                NotificationCompat.Builder newNoteCompleteNotif = (NotificationCompat.Builder)task.task.failRef.element;

                newNoteCompleteNotif.setProgress(0, 0, false);
                newNoteCompleteNotif.setContentText(task.task.topic.title
                        + " notes have finished downloading.");
                ((NotificationManager)task.task.completeRef.element).notify(task.task.progressRef.element, newNoteCompleteNotif
                        .build());

        Toast toast = Toast.makeText(task.task.context, task.task.fileName + " download completed", 0);
        toast.show();
        toast.show();
        task.task.iconView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.success);
        // 8 is View.GONE and 0 is View.VISIBLE, so the circle and the icon never show at once.
        task.task.progressView.setVisibility(8);
        task.task.iconView.setVisibility(0);

        return kotlin.Unit.INSTANCE;
    }

    public DownloadCompleteAction(DownloadSaveAction task) {
        super(1);
        this.task = task;
    }
}

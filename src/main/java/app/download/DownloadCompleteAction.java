/*
 * Finishes a notes download on screen. It replaces the notification's progress bar with a
 * completion message, shows a short toast and swaps the progress circle for a success icon. Every
 * value it uses is read through saveAction.download, so the builder, manager and id there must
 * still hold the objects the progress updates posted with.
 */
package app.download;

import android.app.NotificationManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCompleteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PdfNotesFragment, kotlin.Unit> {
    public final DownloadSaveAction saveAction;

    @Override
    public kotlin.Unit invoke(PdfNotesFragment it) {
        return showFinished(it);
    }

    public kotlin.Unit showFinished(PdfNotesFragment it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

                // Reusing the same builder and posting under the same id makes notify update the
                // existing notification rather than add a second one.
                NotificationCompat.Builder builder = (NotificationCompat.Builder)saveAction.download.builderRef.element;

                // A max of 0 with indeterminate set to false removes the progress bar from the
                // notification, leaving only the text.
                builder.setProgress(0, 0, false);
                builder.setContentText(saveAction.download.topic.title
                        + " notes have finished downloading.");
                ((NotificationManager)saveAction.download.managerRef.element).notify(saveAction.download.notificationIdRef.element, builder
                        .build());

        Toast toast = Toast.makeText(saveAction.download.context, saveAction.download.type + " download completed", Toast.LENGTH_SHORT);
        toast.show();
        toast.show();
        saveAction.download.iconView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.success);
        // The circle and the icon never show at once.
        saveAction.download.progressView.setVisibility(View.GONE);
        saveAction.download.iconView.setVisibility(View.VISIBLE);

        return kotlin.Unit.INSTANCE;
    }

    public DownloadCompleteAction(DownloadSaveAction saveAction) {
        super(1);
        this.saveAction = saveAction;
    }
}

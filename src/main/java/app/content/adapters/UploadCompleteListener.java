/*
 * Reports a finished upload on the PDF list screen by updating the upload's notification and
 * showing a long toast.
 */
package app.content.adapters;

import android.app.NotificationManager;
import android.widget.Toast;

import com.jalnelor.figtreeaccess.AdminAdapters.PdfListActivity;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

/*
    * This is used to handle upload status, in this case resets notification progresses to 0, sends toast */
public final class UploadCompleteListener implements com.google.android.gms.tasks.OnSuccessListener {
    /**
     * The builder, manager and id are the ones handed in at construction, and onSuccess posts the
     * updated notification under this id.
     */
    public final PdfListActivity activity;
    public final NotificationCompat.Builder builder;
    public final NotificationManager manager;
    public final int notificationId;

    public UploadCompleteListener(PdfListActivity activity, NotificationCompat.Builder builder, NotificationManager manager, int notificationId) {
        this.activity = activity;
        this.builder = builder;
        this.manager = manager;
        this.notificationId = notificationId;
    }


    @Override
    public void onSuccess(Object result) {
        NotificationCompat.Builder notificationBuilder = this.builder;
        // Passing zero for both maximum and progress in determinate mode takes the progress bar
        // off the notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("Upload Finished");
        // Reusing the same notification id replaces the existing upload notification instead of
        // adding a second one.
        this.manager.notify(this.notificationId, this.builder.build());
        Toast toast = Toast.makeText(this.activity, "Uploaded successfully.", Toast.LENGTH_LONG);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        toast.show();
    }
}

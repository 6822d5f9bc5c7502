/*
 * Success callback for the upload task. It turns the upload notification into a finished one,
 * shows a toast, then opens a dialog with two choices. "Next" uses ResetUploadClickListener to
 * clear the form for another upload. "CLOSE" uses FinishOnClickListener to finish the activity.
 * Both handlers reach the activity through this listener's activity field.
 */
package app.upload;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.widget.Toast;

import com.jalnelor.figtreeaccess.Activities.AddVideoActivity;

import androidx.core.app.NotificationCompat;

/**
 * Presents a success alert when the upload is complete
 */
public final class UploadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final AddVideoActivity activity;
    public final NotificationCompat.Builder notification;
    public final NotificationManager notificationManager;
    /**
     * Must be the id used when the progress notification was posted, so that notify replaces it
     * instead of adding a second one.
     */
    public final int notificationId;

    @Override
    public void onSuccess(Object taskResult) {
        // A max and progress of 0 with indeterminate false removes the progress bar from the
        // notification.
        notification.setProgress(0, 0, false);
        notification.setContentText("Upload Finished");
        // Reposting under the same notificationId replaces the earlier notification with the
        // finished text.
        notificationManager.notify(notificationId, notification.build());
        Toast toast = Toast.makeText(
                        this.activity,
                        "Uploaded successfully.",
                        Toast.LENGTH_LONG);
        toast.show();
        toast.show();

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Upload Successful")
                .setMessage("Do you want to upload another video from the same topic?")
                .setPositiveButton("Next", new ResetUploadClickListener(this))
                .setNegativeButton("CLOSE", new FinishOnClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public UploadSuccessListener(AddVideoActivity activity, NotificationCompat.Builder notification, NotificationManager notificationManager, int notificationId) {
        this.activity = activity;
        this.notification = notification;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }
}

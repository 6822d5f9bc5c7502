package app.course;

import android.app.NotificationManager;
import android.widget.ProgressBar;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref;

/*
    * Updates the notification and the progress bar with how much of the download is done */
public final class UploadProgressListener implements OnProgressListener {
    public final Ref.ObjectRef builderRef;
    public final Ref.ObjectRef managerRef;
    public final IntRef notificationId;
    public final ProgressBar progressBar;

    public UploadProgressListener(Ref.ObjectRef builderRef, Ref.ObjectRef managerRef, IntRef notificationId, ProgressBar progressBar) {
        this.builderRef = builderRef;
        this.managerRef = managerRef;
        this.notificationId = notificationId;
        this.progressBar = progressBar;
    }


    @Override
    public void onProgress(Object progress) {
            FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) progress;
            if (it != null) {
                // Share of the bytes in the total as a percentage: 512 of 2048 gives 25.0. The int casts below
                // truncate, so 99.9 shows as 99.
                double percent = it.getBytesTransferred() * 100.0 / it.getTotalByteCount();

                ((NotificationCompat.Builder) builderRef.element).setProgress(100, (int) percent, false);
                ((NotificationManager) managerRef.element).notify(notificationId.element, ((NotificationCompat.Builder) builderRef.element).build());

                progressBar.setProgress((int) percent);
            } else {
                // A null progress value fails here, before the notification or bar is touched.
                Intrinsics.checkNotNullParameter(it, "it");
                throw null;
            }
    }
}

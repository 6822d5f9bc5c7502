package app.lesson;

import android.app.NotificationManager;
import android.widget.ProgressBar;

import androidx.core.app.NotificationCompat;

import com.google.firebase.storage.FileDownloadTask;

import com.google.firebase.storage.OnProgressListener;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements OnProgressListener {
    /**
     * onSuccessHandler holds the builder, onFailureHandler the NotificationManager, and
     * notificationBuilder the id.
     */
    public final Ref.ObjectRef onSuccessHandler;
    public final Ref.ObjectRef onFailureHandler;
    public final Ref.IntRef notificationBuilder;
    public final ProgressBar progressBar;


    public DownloadProgressListener(Ref.ObjectRef onSuccessHandler, Ref.ObjectRef onFailureHandler,
                                    Ref.IntRef notificationBuilder, ProgressBar progressBar) {
        this.onSuccessHandler = onSuccessHandler;
        this.onFailureHandler = onFailureHandler;
        this.notificationBuilder = notificationBuilder;
        this.progressBar = progressBar;
    }

    public DownloadProgressListener(NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                                    ProgressBar progressBar) {
        this(new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.IntRef(), progressBar);
        onSuccessHandler.element = builder;
        onFailureHandler.element = manager;
        notificationBuilder.element = notificationId;
    }

    @Override
    public void onProgress(Object snapshot) {
        FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) snapshot;
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        } else {
            double persentage;
            // Bytes * 100 / total. For example, 2,500 of 10,000 give 25.0. A total of 0 gives NaN or
            // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            persentage = it.getBytesTransferred() * 100.0 / it.getTotalByteCount();
            NotificationCompat.Builder builder = (NotificationCompat.Builder) onSuccessHandler.element;
            // Truncates, so 99.9 becomes 99.
            int progress = (int) persentage;
            builder.setProgress(100, progress, false);
            ((NotificationManager) onFailureHandler.element).notify(notificationBuilder.element, ((NotificationCompat.Builder) onSuccessHandler.element).build());
            this.progressBar.setProgress(progress);

        }
    }
}

package app.course;

import android.app.NotificationManager;
import android.widget.ProgressBar;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

import i.i.e.j_2;

import l.o.c.g_2;
import l.o.c.o;
import l.o.c.q;

/*
    * Updates the notification and the progress bar with how much of the upload is done */
public final class UploadProgressListener implements OnProgressListener {
    public final q builderRef;
    public final q notificationRef;
    public final o progressHandler;
    public final ProgressBar progressBar;

    public UploadProgressListener(q builderRef, q notificationRef, o progressHandler, ProgressBar progressBar) {
        this.builderRef = builderRef;
        this.notificationRef = notificationRef;
        this.progressHandler = progressHandler;
        this.progressBar = progressBar;
    }


    @Override
    public void onProgress(Object progress) {
            FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) progress;
            if (it != null) {
                // Share of the bytes in the total as a percentage: 512 of 2048 gives 25.0. The int casts below
                // truncate, so 99.9 shows as 99.
                double prog = it.getBytesTransferred() * 100.0 / it.getTotalByteCount();

                ((j_2) builderRef.i).g(100, (int) prog, false);
                ((NotificationManager) notificationRef.i).notify(progressHandler.i, ((j_2) builderRef.i).a());

                progressBar.setProgress((int) prog);
            } else {
                // A null progress value fails here, before the notification or bar is touched.
                g_2.g("it");
                throw null;
            }
    }
}

package app.download;

import android.app.NotificationManager;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

/**
 * Keeps the notification and the progress circle on the same percent for each progress event.
 */
public final class DownloadProgressTracker implements OnProgressListener {
    public final l.o.c.q notificationRef;
    public final l.o.c.q fragmentRef;
    public final l.o.c.o noteIdRef;
    public final CircleProgress progressView;

    @Override
    public void onProgress(Object it) {
        FileDownloadTask.TaskSnapshot it2 = (FileDownloadTask.TaskSnapshot) it;

            if (it2 == null) {
                l.o.c.g_2.g("it");
                throw null;
            }
            // Truncating percent: 999 of 1000 bytes give 99.9, shown as 99. With a total of 0, the
            // result is Infinity or NaN, which the cast makes Integer.MAX_VALUE or 0.
            double percent = it2.getBytesTransferred() * 100.0 / it2.getTotalByteCount();
            int progress = (int) percent;
            ((i.i.e.j_2)notificationRef.i).g(100, progress, false);
            ((NotificationManager)fragmentRef.i).notify(noteIdRef.i, ((i.i.e.j_2)notificationRef.i)
                    .a());
            progressView.setProgress(progress);

    }

    public DownloadProgressTracker(l.o.c.q notificationRef, l.o.c.q fragmentRef, l.o.c.o noteIdRef, CircleProgress progressView) {
        this.notificationRef = notificationRef;
        this.fragmentRef = fragmentRef;
        this.noteIdRef = noteIdRef;
        this.progressView = progressView;
    }


}

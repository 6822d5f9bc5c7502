package app.download;

import android.app.NotificationManager;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

/**
 * Mirrors progress to both the notification and the on-screen circle, so both always show the same
 * whole-number percent.
 */
public final class DownloadProgressListener implements OnProgressListener {

    public final l.o.c.q notificationRef;
    public final l.o.c.q fragmentRef;
    public final l.o.c.o noteIdRef;
    public final CircleProgress progressView;

    @Override
    public void onProgress(Object it) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) it;

        if (snapshot == null) {
            l.o.c.g_2.g("it");
            throw null;
        }

        // For example, 250 of 1000 bytes give 25.0, which the cast truncates to 25. If the total is 0,
        // the double division yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE
        // or 0.
        double percent = snapshot.getBytesTransferred() * 100.0 / snapshot.getTotalByteCount();
        int progress = (int) percent;
        ((i.i.e.j_2) notificationRef.i).g(100, progress, false);
        ((NotificationManager) fragmentRef.i).notify(noteIdRef.i, ((i.i.e.j_2) notificationRef.i)
                .a());
        this.progressView.setProgress(progress);
    }

    public DownloadProgressListener(l.o.c.q notificationRef, l.o.c.q fragmentRef, l.o.c.o noteIdRef, CircleProgress progressView) {
        this.notificationRef = notificationRef;
        this.fragmentRef = fragmentRef;
        this.noteIdRef = noteIdRef;
        this.progressView = progressView;
    }


}

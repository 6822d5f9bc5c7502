package app.download;

import android.app.NotificationManager;

import com.github.lzyzsd.circleprogress.CircleProgress;

/**
 * Mirrors progress to both the notification and the on-screen circle, so both always show the same
 * whole-number percent.
 */
public final class DownloadProgressListener<ProgressT> implements b.j.c.e0.h_2 {

    public final l.o.c.q notificationRef;
    public final l.o.c.q fragmentRef;
    public final l.o.c.o noteIdRef;
    public final CircleProgress progressView;

    @Override
    public void a(Object it) {
        b.j.c.e0.c.a snapshot = (b.j.c.e0.c.a) it;

        if (snapshot == null) {
            l.o.c.g_2.g("it");
            throw null;
        }

        // For example, b = 250 and p = 1000 give 25.0, which the cast truncates to 25. If p is 0,
        // the double division yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE
        // or 0.
        double percent = snapshot.b * 100.0 / snapshot.this$0.p;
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

package app.download;

import android.app.NotificationManager;

import com.github.lzyzsd.circleprogress.CircleProgress;

/**
 * Keeps the notification and the progress circle on the same percent for each progress event.
 */
public final class DownloadProgressTracker<ProgressT> implements b.j.c.e0.h_2 {
    public final l.o.c.q notificationRef;
    public final l.o.c.q fragmentRef;
    public final l.o.c.o noteIdRef;
    public final CircleProgress progressView;

    @Override
    public void a(Object it) {
        b.j.c.e0.c.a it2 = (b.j.c.e0.c.a) it;

            if (it2 == null) {
                l.o.c.g_2.g("it");
                throw null;
            }
            // Truncating percent: b = 999 and p = 1000 give 99.9, shown as 99. With p at 0, the
            // result is Infinity or NaN, which the cast makes Integer.MAX_VALUE or 0.
            double percent = it2.b * 100.0 / it2.this$0.p;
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

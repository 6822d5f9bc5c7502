package app.download;

import android.app.NotificationManager;
import android.widget.Toast;

/**
 * Runs after notes are saved. It turns the notification into a finished message, toasts the file
 * name, and swaps the progress circle for the success icon.
 */
public final class DownloadCompleteAction extends l.o.c.h_2 implements l.o.b.l_2<PdfNotesFragment, l.j_2> {
    public final DownloadSaveAction task;

    @Override
    public l.j_2 c(PdfNotesFragment it) {
        if (it == null) {
            l.o.c.g_2.g("it");
            throw null;
        }

                i.i.e.j_2 newNoteCompleteNotif = (i.i.e.j_2)task.task.failRef.i;

                newNoteCompleteNotif.g(0, 0, false);
                newNoteCompleteNotif.c(task.task.topic.title
                        + " notes have finished downloading.");
                ((NotificationManager)task.task.completeRef.i).notify(task.task.progressRef.i, newNoteCompleteNotif
                        .a());

        Toast toast = Toast.makeText(task.task.context, task.task.fileName + " download completed", 0);
        toast.show();
        toast.show();
        task.task.iconView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.success);
        // 8 is View.GONE and 0 is View.VISIBLE, so the circle and the icon never show at once.
        task.task.progressView.setVisibility(8);
        task.task.iconView.setVisibility(0);

        return l.j_2.a;
    }

    public DownloadCompleteAction(DownloadSaveAction task) {
        super(1);
        this.task = task;
    }
}

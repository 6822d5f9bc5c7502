package app.course;

import android.view.View;

/**
 * Opens the downloaded paper through the paper list's callback (the viewer).
 */
public final class LessonOpenListener implements View.OnClickListener {
    public final DownloadCompleteHandler listener;

    @Override
    public final void onClick(View it) {
        PaperDownload task = this.listener.holder.parentTask;
        task.adapter.getPdfCallback().onPaperClick(task.subject);
    }

    public LessonOpenListener(DownloadCompleteHandler listener) {
        this.listener = listener;
    }
}

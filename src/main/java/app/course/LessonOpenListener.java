package app.course;

import android.view.View;

/**
 * Opens the lesson held by the SelectVideoClickListener behind this download, through the
 * adapter's lessons.
 */
public final class LessonOpenListener implements View.OnClickListener {
    public final DownloadCompleteHandler listener;

    @Override
    public final void onClick(View it) {
        SelectVideoClickListener task = this.listener.holder.parentTask;
        task.adapter.lessons.openLesson(task.lesson);
    }

    public LessonOpenListener(DownloadCompleteHandler listener) {
        this.listener = listener;
    }
}

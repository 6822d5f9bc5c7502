/*
 * Deletes one lesson's stored video when the dialog button is pressed. onClick starts a
 * RemoveLessonAction in the background with Anko doAsync. The action deletes the files of the
 * stored copies for the lesson's id, deletes the lesson's database row in a transaction, and then
 * hands a RemoveDoneHandler to the UI thread. adapter and position are fixed at construction and
 * read from the background thread.
 */
package app.course;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.download2.DatabaseHolder;
import app.download2.VideoDao;
import app.download2.VideoDaoImpl;
import app.dto.Video;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveLessonListener implements MaterialDialog.SingleButtonCallback {
    public final BaseVideoListAdapter adapter;
    public final int position;

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // The null is doAsync's exception-handler argument, so no handler is set.
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new RemoveLessonAction());
    }

    public final class RemoveLessonAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.jetbrains.anko.AnkoAsyncContext<RemoveLessonListener>, kotlin.Unit> {
        final RemoveLessonListener listener;

        @Override
        public kotlin.Unit invoke(org.jetbrains.anko.AnkoAsyncContext<RemoveLessonListener> it) {
            deleteStoredVideo(it);
            return kotlin.Unit.INSTANCE;
        }

        public Object deleteStoredVideo(org.jetbrains.anko.AnkoAsyncContext<RemoveLessonListener> it) {
            if (it == null) {
                Intrinsics.checkNotNullParameter(it, "$receiver");
                throw null;
            }

            VideoDao videoDao = DatabaseHolder.getDatabase(this.listener
                    .adapter
                    .getContext())
                    .videoDao();
            // The lesson is read by position from the adapter's list off the UI thread, so
            // position must still point at it.
            Video video = this.listener
                    .adapter
                    .lessons
                    .get(this.listener
                                 .position);
            VideoDaoImpl dao = (VideoDaoImpl) videoDao;
            // The stored copy's file goes with its record.
            for (Video stored : dao.getVideosForLesson(video.lessonId)) {
                // File.delete returns false instead of throwing when the file is missing, and the
                // result is ignored. A null localVideoPath throws NullPointerException from the
                // File constructor.
                new java.io.File(stored.localVideoPath).delete();
            }
            // Delete the video row inside a database transaction
            dao.database.assertNotSuspendingTransaction();
            dao.database.beginTransaction();
            try {
                // The deletion adapter deletes the row matching this Video's primary key.
                dao.deletionAdapter.handle(video);
                // setTransactionSuccessful() is reached only when the delete did not throw. endTransaction() in the finally block runs
                // either way.
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            // Reached only if the delete path did not throw; on an exception no UI step runs.
            org.jetbrains.anko.AsyncKt.uiThread(it, new RemoveDoneHandler(this));
            return kotlin.Unit.INSTANCE;
        }

        RemoveLessonAction() {
            super(1);
            // Ties the action to the enclosing listener so the background code can reach its
            // adapter and position.
            this.listener = RemoveLessonListener.this;
        }
    }

    public RemoveLessonListener(BaseVideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

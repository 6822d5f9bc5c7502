package app.course;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.download2.DatabaseHolder;
import app.download2.VideoDao;
import app.download2.VideoDaoImpl;
import app.dto.Video;

/**
 * Dialog action that deletes the lesson at position from the database and then hands off to
 * RemoveDoneHandler.
 */
public final class RemoveLessonListener implements MaterialDialog.SingleButtonCallback {
    public final FileSizeSetter adapter;
    public final int position;

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new RemoveLessonAction());
    }

    public final class RemoveLessonAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<org.jetbrains.anko.AnkoAsyncContext<RemoveLessonListener>, kotlin.Unit> {
        final RemoveLessonListener outer;

        @Override
        public Object c(Object o1) {
            org.jetbrains.anko.AnkoAsyncContext it = (org.jetbrains.anko.AnkoAsyncContext) o1;
            if (it == null) {
                l.o.c.g_2.g("$receiver");
                throw null;
            }

            VideoDao videoDao = DatabaseHolder.getDatabase(this.outer
                    .adapter
                    .getContext())
                    .videoDao();
            // The lesson is read before the delete, and RemoveDoneHandler uses the same position
            // again, so the list must not change in between.
            Video video = this.outer
                    .adapter
                    .lessons
                    .get(this.outer
                                 .position);
            VideoDaoImpl dao = (VideoDaoImpl) videoDao;
            // Delete the video row inside a database transaction
            dao.database.b();
            dao.database.c();
            try {
                i.x.b_2 deletionAdapter = dao.deletionAdapter;
                i.z.a.f.f statement = deletionAdapter.a();
                try {
                    deletionAdapter.d(statement, video);
                    statement.a();
                } catch (Throwable e) {
                    // On failure the statement is passed to c before the error is rethrown.
                    deletionAdapter.c(statement);
                    throw e;
                }
                if (statement == deletionAdapter.c) {
                    deletionAdapter.a.set(false);
                }
                // l() is reached only when the delete did not throw. g() in the finally block runs
                // either way.
                dao.database.l();
            } finally {
                dao.database.g();
            }
            org.jetbrains.anko.AsyncKt.uiThread(it, new RemoveDoneHandler(this));
            return kotlin.Unit.INSTANCE;
        }

        RemoveLessonAction() {
            super(1);
            this.outer = RemoveLessonListener.this;
        }
    }

    public RemoveLessonListener(FileSizeSetter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

/*
 * Background half of binding a lesson row. Run inside an Anko async context, it loads the stored
 * videos for the lesson held in the lesson Ref from the database. It then posts a
 * LessonBindHandler carrying the result to the UI thread. The query runs off the UI thread and the
 * view work on it, so LessonBindHandler only sees a filled Ref.
 */
package app.course;

import app.download2.DatabaseHolder;
import app.download2.VideoDao;
import app.download2.VideoDaoImpl;
import app.dto.Video;
import kotlin.jvm.internal.Intrinsics;

public final class LessonSyncHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.jetbrains.anko.AnkoAsyncContext<BaseVideoListAdapter>, kotlin.Unit> {
    public final BaseVideoListAdapter adapter;
    public final kotlin.jvm.internal.Ref.ObjectRef lesson;
    public final BaseVideoListAdapter.LessonViewHolder lessonHolder;

    // Look up the downloaded copies of this lesson and show them in the UI
    @Override
    public kotlin.Unit invoke(org.jetbrains.anko.AnkoAsyncContext<BaseVideoListAdapter> it) {
        lookUpStoredVideos(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object lookUpStoredVideos(org.jetbrains.anko.AnkoAsyncContext<BaseVideoListAdapter> receiver) {
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            throw null;
        }
        // A new Ref is made on each run, so every bind hands its own result list to its
        // LessonBindHandler.
        kotlin.jvm.internal.Ref.ObjectRef localVideo = new kotlin.jvm.internal.Ref.ObjectRef<>();
        // Query the stored videos for this lesson
        VideoDao videoDao = DatabaseHolder.getDatabase(this.adapter.getContext()).videoDao();
        String lessonId = ((Video) this.lesson.element).lessonId;
        // The DAO returned by videoDao() is cast to VideoDaoImpl so getVideosForLesson can be
        // called on it directly; any other implementation fails the cast. The query is keyed on
        // the lesson's lessonId.
        localVideo.element = ((VideoDaoImpl) videoDao).getVideosForLesson(lessonId);
        // Update the UI with the result
        org.jetbrains.anko.AsyncKt.uiThread(receiver, new LessonBindHandler(this, localVideo));
        return kotlin.Unit.INSTANCE;
    }

    public LessonSyncHandler(BaseVideoListAdapter adapter, kotlin.jvm.internal.Ref.ObjectRef lesson, BaseVideoListAdapter.LessonViewHolder lessonHolder) {
        super(1);
        this.adapter = adapter;
        this.lesson = lesson;
        this.lessonHolder = lessonHolder;
    }
}

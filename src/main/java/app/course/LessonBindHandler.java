/*
 * Binds one lesson row on the UI thread after LessonSyncHandler has put the lesson's stored videos
 * into the videos Ref. With an empty list it shows a download icon, the lesson's own size and
 * duration, and a VideoDownloadClickListener. With a non-empty list it copies the first stored
 * video's path and size onto the lesson, shows a play icon and attaches a VideoClickListener. The
 * lesson Ref, the row holder and the adapter's size format all come from lookup.
 */
package app.course;

import android.view.View;
import android.widget.TextView;

import app.dto.Video;

import com.jalnelor.figtreeaccess.R;

import java.text.DecimalFormat;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LessonBindHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<BaseVideoListAdapter, kotlin.Unit> {
    public final LessonSyncHandler lookup;
    public final kotlin.jvm.internal.Ref.ObjectRef videos;

    @Override
    public kotlin.Unit invoke(BaseVideoListAdapter it) {
        bindRow(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object bindRow(BaseVideoListAdapter it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        if (((List) this.videos.element).isEmpty()) {
            this.lookup.lessonHolder.status.setImageResource(R.drawable.ic_cloud_download_black_24dp);
            String size = ((Video) this.lookup.lesson.element).videoSize;
            // Size and duration are only written when non-empty; otherwise those text views keep
            // whatever text they already had.
            if (size != null && size.length() != 0) {
                TextView textView = this.lookup.lessonHolder.videoSize;
                DecimalFormat sizeFormat = this.lookup.adapter.sizeFormat;
                String sizeText = ((Video) this.lookup.lesson.element).videoSize;
                Intrinsics.checkNotNullExpressionValue(sizeText, "lesson.videoSize");
                // videoSize must parse as a double or NumberFormatException is thrown. The shown
                // text is the adapter's DecimalFormat rendering of that number followed by " MB".
                textView.setText(sizeFormat.format(Double.parseDouble(sizeText)) + " MB");
            }

            String duration = ((Video) this.lookup.lesson.element).videoDuration;
            if (duration != null && duration.length() != 0) {
                TextView textView = this.lookup.lessonHolder.videoDuration;
                textView.setText("" + ((Video) this.lookup.lesson.element).videoDuration);
            }

            BaseVideoListAdapter.LessonViewHolder lessonHolder = this.lookup.lessonHolder;
            View actionView = lessonHolder.actionView;
            BaseVideoListAdapter adapter = this.lookup.adapter;
            Video lesson = (Video) this.lookup.lesson.element;
            actionView.setOnClickListener(new VideoDownloadClickListener(adapter, lessonHolder, lesson));
        } else {
            this.lookup.lessonHolder.status.setImageResource(R.drawable.ic_play_arrow_24dp);
            Video lesson = (Video) this.lookup.lesson.element;
            Object first = ((List) this.videos.element).get(0);
            Intrinsics.checkNotNullExpressionValue(first, "localVideo.get(0)");
            // This changes the shared Video object: its localVideoPath and videoSize now come from
            // the first stored copy, and any later copies in the list are ignored.
            lesson.localVideoPath = ((Video) first).localVideoPath;
            Video sameLesson = (Video) this.lookup.lesson.element;
            first = ((List) this.videos.element).get(0);
            Intrinsics.checkNotNullExpressionValue(first, "localVideo.get(0)");
            sameLesson.videoSize = ((Video) first).videoSize;
            // Here only null is skipped; an empty size string reaches parseDouble, which throws
            // NumberFormatException.
            if (((Video) this.lookup.lesson.element).videoSize != null) {
                TextView sizeView = this.lookup.lessonHolder.videoSize;
                DecimalFormat sizeFormat = this.lookup.adapter.sizeFormat;
                String size = ((Video) this.lookup.lesson.element).videoSize;
                Intrinsics.checkNotNullExpressionValue(size, "lesson.videoSize");
                sizeView.setText(sizeFormat.format(Double.parseDouble(size)) + " MB");
            }

            if (((Video) this.lookup.lesson.element).videoDuration != null) {
                TextView durationView = this.lookup.lessonHolder.videoDuration;
                durationView.setText("" + ((Video) this.lookup.lesson.element).videoDuration);
            }

            // The listener keeps this handler and reads videos.element.get(0) again at click time.
            this.lookup.lessonHolder.actionView.setOnClickListener(new VideoClickListener(this));
        }
        return kotlin.Unit.INSTANCE;
    }

    public LessonBindHandler(LessonSyncHandler lookup, kotlin.jvm.internal.Ref.ObjectRef videos) {
        super(1);
        this.lookup = lookup;
        this.videos = videos;
    }
}

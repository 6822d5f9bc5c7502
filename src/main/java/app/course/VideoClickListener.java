/*
 * Click handler for a lesson row that has stored copies. It passes the first Video in the
 * handler's videos list to the adapter's videoListener, and does nothing when no listener is set.
 */
package app.course;

import android.view.View;

import app.dto.Video;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VideoClickListener implements View.OnClickListener {
    public final LessonBindHandler handler;

    @Override
    public final void onClick(View view) {
        BaseVideoListAdapter.VideoListener videoListener = handler.lookup.adapter.videoListener;
        if (videoListener != null) {
            // LessonBindHandler attaches this listener only in its non-empty branch; an empty list
            // here would throw IndexOutOfBoundsException.
            Object first = ((List) handler.videos.element).get(0);
            Intrinsics.checkNotNullExpressionValue(first, "localVideo.get(0)");
            videoListener.onVideoSelected((Video) first);
        }
    }

    public VideoClickListener(LessonBindHandler handler) {
        this.handler = handler;
    }
}

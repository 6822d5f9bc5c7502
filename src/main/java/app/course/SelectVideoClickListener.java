package app.course;

import android.view.View;

import app.dto.Video;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectVideoClickListener implements View.OnClickListener {
    public final DownloadFinishedHandler handler;

    /**
     * Acts only when the adapter has a listener. It copies the first video's localVideoPath onto
     * root.video and reports root.video to that listener.
     */
    @Override
    public final void onClick(View it) {
        VideoClickHandler root = handler.task.parentTask.download.click;
        if (root.adapter.videoListener != null) {
            Video video = root.video;
            // handler.videos.element must hold at least one Video. An empty list throws on get(0).
            Object first = ((List) handler.videos.element).get(0);
            Intrinsics.checkNotNullExpressionValue(first, "vidz.get(0)");
            video.localVideoPath = ((Video) first).localVideoPath;

            VideoClickHandler current = handler.task.parentTask.download.click;
            current.adapter.videoListener.onVideoSelected(current.video);
        }
    }

    public SelectVideoClickListener(DownloadFinishedHandler handler) {
        this.handler = handler;
    }
}

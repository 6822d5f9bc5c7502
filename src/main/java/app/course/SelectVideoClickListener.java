package app.course;

import android.view.View;

import app.dto.Video;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectVideoClickListener implements View.OnClickListener {
    public final DownloadFinishedHandler holder;

    /**
     * Acts only when the adapter has a listener. It copies the first video's filePath onto
     * root.video and reports root.video to that listener.
     */
    @Override
    public final void onClick(View it) {
        DownloadFinishedHandler handler = holder;
        VideoClickHandler root = handler.holder.owner.parent.root;
        if (root.adapter.listener != null) {
            Video video = root.video;
            // handler.videos.i must hold at least one Video. An empty list throws on get(0).
            Object first = ((List) handler.videos.element).get(0);
            Intrinsics.checkNotNullExpressionValue(first, "vidz.get(0)");
            video.localVideoPath = ((Video) first).localVideoPath;

            VideoClickHandler current = holder.holder.owner.parent.root;
            current.adapter.listener.onVideoSelected(current.video);
        }
    }

    public SelectVideoClickListener(DownloadFinishedHandler holder) {
        this.holder = holder;
    }
}

package app.course;

import app.dto.Video;

/**
 * A video row's tap: the list it belongs to and the row's lesson. A stored video is played through
 * the list's listener (SelectVideoClickListener); one not stored yet is downloaded
 * (VideoDownloadClickListener).
 */
public abstract class VideoClickHandler {
    public final BaseVideoListAdapter adapter;
    public final Video video;

    protected VideoClickHandler(BaseVideoListAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }
}

package app.topic.ui;

import com.jalnelor.figtreeaccess.ui.main.VideoFragment;

/**
 * The lesson video tab whose preview VideoPrepareAction starts. VideoFragment's own preview step
 * does the same inline (and also scales the video to the view).
 */
public final class VideoHolder {
    public final VideoFragment fragment;

    public VideoHolder(VideoFragment fragment) {
        this.fragment = fragment;
    }
}

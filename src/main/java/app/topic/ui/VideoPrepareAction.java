/*
 * Kotlin one-argument function that starts local playback in a video fragment. When invoked with a
 * non-null fragment, it attaches a MediaController to the holder's fragment's video view, points
 * the view at that fragment's temporary file, focuses it and starts it. The argument is only
 * checked for null, and all the work acts on holder.fragment.
 */
package app.topic.ui;

import android.widget.MediaController;
import android.widget.VideoView;

import com.jalnelor.figtreeaccess.ui.main.VideoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoPrepareAction extends Lambda<Unit> implements Function1<VideoFragment, Unit> {

    public final VideoHolder holder;

    public VideoPrepareAction(VideoHolder holder) {
        // The 1 is the arity passed to Kotlin's Lambda base class, matching Function1.
        super(1);
        this.holder = holder;
    }

    @Override
    public kotlin.Unit invoke(VideoFragment it) {
        startPreview(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object startPreview(Object o) {
        VideoFragment it = (VideoFragment) o;
        if (it != null) {
            // The controller is anchored to the video view so its controls are placed relative to
            // that view.
            MediaController mediaController = new MediaController(this.holder.fragment.fragmentContext());
            mediaController.setAnchorView(this.holder.fragment.videoView);
            // Each step re-reads videoView and checks it for null, so a missing view skips that
            // step instead of throwing.
            VideoView videoView = this.holder.fragment.videoView;
            if (videoView != null) {
                videoView.setMediaController(mediaController);
            }
            VideoFragment videoFragment = this.holder.fragment;
            VideoView videoView2 = videoFragment.videoView;
            if (videoView2 != null) {
                videoView2.setVideoPath(VideoFragment.getTempFile(videoFragment).getPath());
            }
            VideoView videoView3 = this.holder.fragment.videoView;
            if (videoView3 != null) {
                videoView3.requestFocus();
            }
            VideoView videoView4 = this.holder.fragment.videoView;
            if (videoView4 != null) {
                videoView4.start();
            }
            return Unit.INSTANCE;
        }
        // A null argument throws NullPointerException naming "it".
        Intrinsics.checkNotNullParameter(it, "it");
        throw null;
    }
}

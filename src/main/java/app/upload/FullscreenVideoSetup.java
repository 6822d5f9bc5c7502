/*
 * Starts playback on the owner's activity and turns that activity to landscape. It reads the
 * context, videoView and videoPath from owner.activity, and the start point from
 * owner.seekPosition, so playback resumes where that position says. Each VideoView call is skipped
 * when videoView is null, but the orientation request runs either way. The FullscreenActivity
 * argument is only null-checked.
 */
package app.upload;

import android.content.pm.ActivityInfo;
import android.widget.MediaController;

import com.jalnelor.figtreeaccess.Activities.FullscreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets up the video display in the fullscreen mode.
 */
public final class FullscreenVideoSetup extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements Function1<FullscreenActivity, Unit> {
    public final FullscreenPlaybackTask owner;

    @Override
    public Unit invoke(FullscreenActivity activity) {
        startPlayback(activity);
        return Unit.INSTANCE;
    }

    public Object startPlayback(Object activity) {
        if (((FullscreenActivity) activity) == null) {
            Intrinsics.checkNotNullParameter(activity, "it");
            throw null;
        }
        MediaController mediaController = new MediaController(this.owner.activity.context);
        mediaController.setAnchorView(this.owner.activity.videoView);

        if (this.owner.activity.videoView != null)
            this.owner.activity.videoView.setMediaController(mediaController);
        if (this.owner.activity.videoView != null)
            this.owner.activity.videoView.setVideoPath(this.owner.activity.videoPath);
        if (this.owner.activity.videoView != null)
            this.owner.activity.videoView.requestFocus();
        if (this.owner.activity.videoView != null)
            this.owner.activity.videoView.seekTo(this.owner.seekPosition);

        if (this.owner.activity.videoView != null)
            this.owner.activity.videoView.start();
        this.owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return Unit.INSTANCE;
    }

    public FullscreenVideoSetup(FullscreenPlaybackTask owner) {
        super(1);
        this.owner = owner;
    }
}

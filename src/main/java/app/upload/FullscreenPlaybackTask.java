package app.upload;

import com.jalnelor.figtreeaccess.Activities.FullscreenActivity;

/**
 * The fullscreen player's background step (FullscreenActivity.DecryptVideoTask): the activity it
 * plays in and the position ("seek" extra) playback resumes from.
 */
public abstract class FullscreenPlaybackTask {
    public final FullscreenActivity activity;
    public final int seekPosition;

    protected FullscreenPlaybackTask(FullscreenActivity activity) {
        this.activity = activity;
        this.seekPosition = activity.getIntent().getIntExtra("seek", 0);
    }
}

/*
 * Puts the add-video form back in its starting state when the dialog's positive button is pressed.
 * It clears the position and title inputs and focuses the position input. It restores the upload
 * label text and shows the submit button. It sets the arc progress to 0 and hides it. Last, the
 * submit button gets a listener that ignores taps until another listener is set.
 */
package app.upload;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.lesson.ViewIds;

import com.github.lzyzsd.circleprogress.ArcProgress;

import kotlin.jvm.internal.Intrinsics;

/**
 * SAM for when the user clicks "next" to the alert that pops up on successful upload
 */
public final class ResetUploadClickListener implements DialogInterface.OnClickListener {
    public final UploadSuccessListener owner;

    public ResetUploadClickListener(UploadSuccessListener owner) {
        this.owner = owner;
    }

    /**
     * When the user happily uploads another video, reset the upload form Views.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.activity.getPositionInput().getText().clear();
        owner.activity.getPositionInput().requestFocus();
        EditText titleInput = owner.activity.titleInput;
        // titleInput is set late. If it was never assigned, this throws after the position input
        // has already been cleared.
        if (titleInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleInput");
            throw null;
        }
        titleInput.getText().clear();

        owner.activity.getUploadLabel().setText("Click here to upload video.");
        owner.activity.getSubmitButton().setVisibility(View.VISIBLE);
        // A missing video_upload_progress view throws at the check, after the inputs, label and
        // submit button are already reset.
        ArcProgress videoUploadProgress = (ArcProgress) owner.activity.findViewCached(ViewIds.video_upload_progress);
        Intrinsics.checkNotNullExpressionValue(videoUploadProgress, "video_upload_progress");
        videoUploadProgress.setProgress(0);
        videoUploadProgress = (ArcProgress) owner.activity.findViewCached(ViewIds.video_upload_progress);
        Intrinsics.checkNotNullExpressionValue(videoUploadProgress, "video_upload_progress");
        videoUploadProgress.setVisibility(View.GONE);

        // Replaces the submit button's earlier listener, so a tap right after the reset does
        // nothing.
        owner.activity.getSubmitButton().setOnClickListener(NoOpClickListener.instance);
    }

    /**
     * Keeps no state, so one shared instance serves every reset.
     */
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener instance = new NoOpClickListener();

        public NoOpClickListener() {
        }

        @Override
        public final void onClick(View view) {
        }
    }
}

/*
 * Plays an assessment video inside a dialog, or tells the user to download it first. It works from
 * three shared holders: assessmentRef with a list, tempFileRef with the File to play, and the
 * loader's dialog, whose viewRef holds the dialog's root view. When the list has items, playback
 * is built on the dialog's assessment_video_view. A MediaController is attached, the temp file's
 * path is set, and the view gets focus and starts. The AssessmentResultAdapter argument is only
 * null-checked.
 */
package app.course;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import app.lesson.ViewIds;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AssessmentDialogAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<AssessmentResultAdapter, kotlin.Unit> {
    /**
     * Gives access to the dialog, meaning its viewRef and the context of the row adapter behind
     * it.
     */
    public final AssessmentVideoLoader loader;
    public final kotlin.jvm.internal.Ref.ObjectRef assessmentRef;
    public final kotlin.jvm.internal.Ref.ObjectRef tempFileRef;

    /**
     * assessmentRef.element is read as a list. When it is empty, only a snackbar is shown. Otherwise the
     * temp file plays in the dialog's video view.
     */
    @Override
    public kotlin.Unit invoke(AssessmentResultAdapter it) {
        playVideo(it);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Does the work for invoke. A null argument throws before any snackbar or playback.
     */
    public Object playVideo(AssessmentResultAdapter it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        } else {
            // The Snackbar is anchored on the dialog's root view from viewRef.
            if (((List) assessmentRef.element).isEmpty()) {
                Snackbar.make((View) loader.dialog.viewRef.element, "Download the corresponding video from the video list.", Snackbar.LENGTH_LONG).show();

            } else {
                // The controller is built with the context of the row adapter reached through
                // loader.dialog.row.
                MediaController controller = new MediaController(loader.dialog.row.adapter.context);
                View dialogView = (View) loader.dialog.viewRef.element;
                Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
                // Anchoring places the controller's playback controls over the video view.
                controller.setAnchorView((VideoView) dialogView.findViewById(ViewIds.assessment_video_view));
                dialogView = (View) loader.dialog.viewRef.element;
                Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
                VideoView videoView = (VideoView) dialogView.findViewById(ViewIds.assessment_video_view);
                videoView.setMediaController(controller);
                dialogView = (View) loader.dialog.viewRef.element;
                Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
                videoView = (VideoView) dialogView.findViewById(ViewIds.assessment_video_view);
                // Each step re-reads viewRef.element and looks up assessment_video_view again before
                // acting on it.
                File tempFile = (File) tempFileRef.element;
                // A null tempFileRef.element throws here, so setVideoPath is never reached without
                // a file.
                Intrinsics.checkNotNullExpressionValue(tempFile, "tempFile");
                videoView.setVideoPath(tempFile.getPath());
                dialogView = (View) loader.dialog.viewRef.element;
                Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
                ((VideoView) dialogView.findViewById(ViewIds.assessment_video_view)).requestFocus();
                // start comes after the path is set and focus is requested, so playback uses the
                // temp file.
                dialogView = (View) loader.dialog.viewRef.element;
                Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
                ((VideoView) dialogView.findViewById(ViewIds.assessment_video_view)).start();
            }

            return kotlin.Unit.INSTANCE;
        }
    }

    public AssessmentDialogAction(AssessmentVideoLoader loader, kotlin.jvm.internal.Ref.ObjectRef assessmentRef, kotlin.jvm.internal.Ref.ObjectRef tempFileRef) {
        super(1);
        this.loader = loader;
        this.assessmentRef = assessmentRef;
        this.tempFileRef = tempFileRef;
    }
}

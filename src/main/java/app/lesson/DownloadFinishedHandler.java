/*
 * Runs when a lesson video download completes. It turns the progress notification into a finished
 * one, tells the user with a toast, and switches the lesson row from a progress bar to a success
 * icon with a "VIEW VIDEOS" label that opens the topic pages. All state it touches comes from its
 * owning SaveVideoAction's input.
 */
package app.lesson;

import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFinishedHandler extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<LessonActivity, kotlin.Unit> {
    public final SaveVideoAction owner;

    @Override public kotlin.Unit invoke(LessonActivity it) {
        if (it != null) {
            NotificationCompat.Builder builder = owner.input.builderRef.element;
            // A zero max and zero progress remove the progress bar, and reposting under the same
            // notification id replaces the download notification rather than adding a new one.
            builder.setProgress(0, 0, false);
            builder.setContentText("Download Finished");
            owner.input.managerRef.element.notify(owner.input.notificationIdRef.element, owner.input.builderRef.element
					.build());
            Toast toast = Toast
                    .makeText(owner.input.activity, owner.input.request.lessonTitle + " download completed", Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            owner.input.progressBar.setVisibility(View.GONE);
            owner.input.statusIcon.setImageResource(R.drawable.success);
            owner.input.statusText.setText("VIEW VIDEOS");
            owner.input.statusText.setOnClickListener(new ViewLessonClickListener(this));
            return kotlin.Unit.INSTANCE;
        } else {
            throw new NullPointerException();
        }
    }

    public DownloadFinishedHandler(SaveVideoAction owner) {
        super(1);
	    this.owner = owner;
    }
}

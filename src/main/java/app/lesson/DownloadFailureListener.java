/*
 * Reports a failed task by showing the exception's message as a long Toast over the LessonActivity
 * passed in.
 */
package app.lesson;

import android.widget.Toast;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadFailureListener implements OnFailureListener {

    public final LessonActivity activity;


    public DownloadFailureListener(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception it) {
        // A null exception makes checkNotNullParameter throw, so the throw null after it is not
        // reached.
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        } else {
            // String.valueOf shows a null message as the text null.
            Toast toast = Toast.makeText(this.activity, String.valueOf(it.getMessage()), Toast.LENGTH_LONG);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(…         show()\n        }");
            toast.show();
        }

    }

}

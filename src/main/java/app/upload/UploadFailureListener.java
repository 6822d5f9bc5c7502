/*
 * Failure callback for an upload task. It shows the exception's message as a long Toast on the
 * add-video activity.
 */
package app.upload;

import android.widget.Toast;

import com.jalnelor.figtreeaccess.Activities.AddVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final AddVideoActivity activity;

    @Override
    public final void onFailure(Exception exception) {
        if (exception == null) {
            Intrinsics.checkNotNullParameter(exception, "it");
            throw null;
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        Toast toast = Toast.makeText(this.activity, String.valueOf(exception.getMessage()), Toast.LENGTH_LONG);
        toast.show();
        toast.show();
    }

    public UploadFailureListener(AddVideoActivity activity) {
        this.activity = activity;
    }
}

/*
 * Reports a failed task as a long toast showing the exception's message, shown on the context
 * given at construction.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final Context context;

    @Override
    public final void onFailure(Exception it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        } else {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Toast toast = Toast.makeText(context, String.valueOf(it.getMessage()), Toast.LENGTH_LONG);
            toast.show();
            toast.show();
        }
    }

    public DownloadFailureListener(Context context) {
        this.context = context;
    }


}

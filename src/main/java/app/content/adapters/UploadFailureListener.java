/*
 * Shows an upload failure's message to the user as a long toast on the PDF list screen.
 */
package app.content.adapters;

import android.widget.Toast;

import com.jalnelor.figtreeaccess.AdminAdapters.PdfListActivity;

import kotlin.jvm.internal.Intrinsics;

/*
    * Shows the message of a failed upload as a toast */
public final class UploadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    private final PdfListActivity activity;

    public UploadFailureListener(PdfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception it) {
        // A null exception throws from the Kotlin check before any toast appears; the throw null
        // after it is not reached.
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        // A null message is shown as "null".
        Toast toast = Toast.makeText(this.activity, String.valueOf(it.getMessage()), Toast.LENGTH_LONG);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        toast.show();
    }
}

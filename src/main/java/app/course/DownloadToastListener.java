/*
 * On click, shows a short Toast through the paper adapter's context, and does nothing when that
 * context is null.
 */
package app.course;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadToastListener implements View.OnClickListener {
    public final PepPaperAdapter adapter;

    @Override
    public final void onClick(View view) {
        Context context = adapter.context;
        // adapter.context is read at click time, so a context set after construction is still
        // used.
        if (context != null) {
            Toast toast = Toast.makeText(context, "dwonloading", Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            toast.show();
        }

    }

    public DownloadToastListener(PepPaperAdapter adapter) {
        this.adapter = adapter;
    }
}

package app.course;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import l.o.c.g_2;

public final class DownloadToastListener implements View.OnClickListener {
    public final PepPaperAdapter owner;

    @Override
    public final void onClick(View view) {
        Context context = owner.context;
        if (context != null) {
            Toast toast = Toast.makeText(context, "dwonloading", 0);
            toast.show();
            g_2.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            toast.show();
        }

    }

    public DownloadToastListener(PepPaperAdapter owner) {
        this.owner = owner;
    }
}

package app.lesson;

import android.widget.Toast;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.google.android.gms.tasks.OnFailureListener;

import l.o.c.g_2;

public final class DownloadFailureListener implements OnFailureListener {

    public final LessonActivity activity;


    public DownloadFailureListener(LessonActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the exception message as a long toast. No retry or cleanup happens here.
     */
    @Override
    public final void onFailure(Exception it) {
        if (it == null) {
            g_2.g("it");
            throw null;
        } else {
            // String.valueOf turns a null message into the text "null".
            Toast toast = Toast.makeText(this.activity, String.valueOf(it.getMessage()), Toast.LENGTH_LONG);
            toast.show();
            g_2.b(toast, "Toast\n        .makeText(…         show()\n        }");
            toast.show();
        }

    }

}

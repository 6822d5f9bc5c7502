/*
 * Runs against a LessonActivity when a document download ends, using only state held by the
 * EncryptDocAction's input: the notification builder, manager and id, the row's views and the
 * document type. It rewrites the existing notification as finished, confirms with a toast, then
 * swaps the progress bar for the success icon and a title, both of which open the download.
 */
package app.lesson;

import android.app.NotificationManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Final download step: updates the notification, shows a toast, and turns the row's icon and title
 * into view buttons.
 */
public final class DocDownloadFinishedHandler extends Lambda<kotlin.Unit> implements Function1<LessonActivity, Unit> {

    public final EncryptDocAction holder;


    public DocDownloadFinishedHandler(EncryptDocAction holder) {
        // The 1 passed to Lambda is the arity, one argument, matching Function1.
        super(1);
        this.holder = holder;
    }

    @Override
    public Unit invoke(LessonActivity it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        } else {
            // Each ref's element is read when invoke runs, so it sees whatever the download step
            // last stored there.
            NotificationCompat.Builder builder = (NotificationCompat.Builder) holder.input.builderRef.element;
            // Zero max and progress clear the notification's progress bar; reusing the same id
            // replaces the downloading notification instead of adding one.
            builder.setProgress(0, 0, false);
            builder.setContentText("Download Finished");
            ((NotificationManager) holder.input.managerRef.element).notify(holder.input.notificationIdRef.element, builder.build());
            Toast toast = Toast
                    .makeText(holder.input.activity, holder.input.type + " download completed", Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(…         show()\n        }");
            toast.show();
            holder.input.imageView.setImageResource(R.drawable.success);
            holder.input.titleView.setText(" VIEW " + holder.input.type);
            // Title and icon get listeners with indexes 0 and 1 respectively.
            holder.input.titleView.setOnClickListener(new ViewDownloadClickListener(0, this));
            holder.input.imageView.setOnClickListener(new ViewDownloadClickListener(1, this));
            // Hides the progress bar and shows the icon and title in its place.
            holder.input.progressBar.setVisibility(View.GONE);
            holder.input.imageView.setVisibility(View.VISIBLE);
            holder.input.titleView.setVisibility(View.VISIBLE);

            return Unit.INSTANCE;
        }
    }

}

/*
 * UI-thread step after a lesson's stored video is deleted. It drops the row at the listener's
 * position from the adapter's lessons list, tells the adapter and shows a toast. Adapter and
 * position are reached through the RemoveLessonAction it is built with.
 */
package app.course;

import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveDoneHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<RemoveLessonListener, kotlin.Unit> {
    public final RemoveLessonListener.RemoveLessonAction action;

    @Override
    public kotlin.Unit invoke(RemoveLessonListener it) {
        removeRow(it);
        return kotlin.Unit.INSTANCE;
    }

    public Object removeRow(RemoveLessonListener it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        // Precondition: the position captured when the dialog listener was built must still index
        // this lesson in lessons.
        this.action
                .listener
                .adapter
                .lessons
                .remove(this.action.listener
                        .position);
        BaseVideoListAdapter adapter = this.action
                .listener
                .adapter;
        adapter.notifyItemRemoved(this.action
                .listener
                .position);
        // notifyDataSetChanged after notifyItemRemoved rebinds every row, so each row's later
        // binding reflects the shortened list.
        this.action
                .listener
                .adapter
                .notifyDataSetChanged();
        Toast toast = Toast
                .makeText(this.action
                                .listener
                                .adapter
                                .getContext(),

                        "Video Gone", Toast.LENGTH_SHORT);
        toast.show();

        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        return kotlin.Unit.INSTANCE;
    }

    public RemoveDoneHandler(RemoveLessonListener.RemoveLessonAction action) {
        super(1);
        this.action = action;
    }
}

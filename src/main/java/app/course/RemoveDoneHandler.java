package app.course;

import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs after the database delete. It drops the lesson from the adapter list, updates the list view
 * and shows "Video Gone".
 */
public final class RemoveDoneHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<RemoveLessonListener, kotlin.Unit> {
    public final RemoveLessonListener.RemoveLessonAction owner;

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

        // The position captured when the dialog listener was built must still index the deleted
        // lesson.
        this.owner
                .outer
                .adapter
                .lessons
                .remove(this.owner.outer
                        .position);
        BaseVideoListAdapter adp = this.owner
                .outer
                .adapter;
        adp.notifyItemRemoved(this.owner
                .outer
                .position);
        // After the single-item notice, every row is rebound so that row positions match the
        // shortened list.
        this.owner
                .outer
                .adapter
                .notifyDataSetChanged();
        Toast toast = Toast
                .makeText(this.owner
                                .outer
                                .adapter
                                .getContext(),

                        "Video Gone", 0);
        toast.show();

        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        return kotlin.Unit.INSTANCE;
    }

    public RemoveDoneHandler(RemoveLessonListener.RemoveLessonAction owner) {
        super(1);
        this.owner = owner;
    }
}

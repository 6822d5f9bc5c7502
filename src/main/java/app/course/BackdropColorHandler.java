/*
 * Colors a topic row's position badge by how many videos are in a given list: gray when the list
 * is empty, green otherwise. It is built with a view holder and that list, and each invoke call
 * reapplies the color and returns Unit.
 */
package app.course;

import com.jalnelor.figtreeaccess.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BackdropColorHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<TopicAdapter, kotlin.Unit> {
    public final kotlin.jvm.internal.Ref.ObjectRef videos;
    public final TopicAdapter.TopicViewHolder holder;

    @Override
    public kotlin.Unit invoke(TopicAdapter adapter) {
        colorIndicator(adapter);
        return kotlin.Unit.INSTANCE;
    }

    public Object colorIndicator(TopicAdapter it) {
        if (it == null) {
            // A null argument stops here with a NullPointerException naming "it", so the throw
            // after it is never reached.
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        // The list in the Ref must be non-null. Example: 0 videos gives the gray drawable, and 1
        // or more gives the green one.
        if (((List) videos.element).size() <= 0) {
            this.holder.positionView.setBackgroundResource(R.drawable.circular_textview_gray);
        } else {
            this.holder.positionView.setBackgroundResource(R.drawable.circular_textview_green);
        }

        return kotlin.Unit.INSTANCE;
    }

    public BackdropColorHandler(TopicAdapter.TopicViewHolder holder, kotlin.jvm.internal.Ref.ObjectRef videos) {
        super(1);
        this.holder = holder;
        this.videos = videos;
    }

    /** TopicAdapter's call: the topic's stored videos, wrapped in the Ref read above. */
    public BackdropColorHandler(TopicAdapter.TopicViewHolder holder, List videos) {
        // The other constructor creates an empty Ref, and this one then fills it, so
        // colorIndicator reads this list through videos.element.
        this(holder, new kotlin.jvm.internal.Ref.ObjectRef());
        this.videos.element = videos;
    }
}

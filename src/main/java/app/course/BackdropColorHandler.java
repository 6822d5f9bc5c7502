package app.course;

import com.jalnelor.figtreeaccess.R;

import java.util.List;

/**
 * The topic indicator is grey when the list in videos is empty and green when it has at least one
 * entry.
 */
public final class BackdropColorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<TopicAdapter, kotlin.Unit> {
    public final kotlin.jvm.internal.Ref.ObjectRef videos;
    public final TopicStatusTask holder;

    @Override
    public Object c(Object o) {
        TopicAdapter it = (TopicAdapter) o;
        if (it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        if (((List) videos.i).size() <= 0) {
            this.holder.val$l.indicator.setBackgroundResource(R.drawable.circular_textview_gray);
        } else {
            this.holder.val$l.indicator.setBackgroundResource(R.drawable.circular_textview_green);
        }

        return kotlin.Unit.INSTANCE;
    }

    public BackdropColorHandler(TopicStatusTask holder, kotlin.jvm.internal.Ref.ObjectRef videos) {
        super(1);
        this.holder = holder;
        this.videos = videos;
    }
}

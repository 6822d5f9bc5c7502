package app.course;

import com.jalnelor.figtreeaccess.R;

import java.util.List;

/**
 * The topic indicator is grey when the list in videos is empty and green when it has at least one
 * entry.
 */
public final class BackdropColorHandler extends l.o.c.h_2 implements l.o.b.l_2<TopicAdapter, l.j_2> {
    public final l.o.c.q videos;
    public final TopicStatusTask holder;

    @Override
    public Object c(Object o) {
        TopicAdapter it = (TopicAdapter) o;
        if (it == null) {
            l.o.c.g_2.g("it");
            throw null;
        }
        if (((List) videos.i).size() <= 0) {
            this.holder.val$l.indicator.setBackgroundResource(R.drawable.circular_textview_gray);
        } else {
            this.holder.val$l.indicator.setBackgroundResource(R.drawable.circular_textview_green);
        }

        return l.j_2.a;
    }

    public BackdropColorHandler(TopicStatusTask holder, l.o.c.q videos) {
        super(1);
        this.holder = holder;
        this.videos = videos;
    }
}

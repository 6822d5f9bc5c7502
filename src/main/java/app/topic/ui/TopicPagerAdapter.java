package app.topic.ui;

import android.content.Context;

import app.dto.Topic;

import i.n.d.r;
import i.n.d.z;

import kotlin.jvm.internal.Intrinsics;

public final class TopicPagerAdapter extends z {
    public final Topic topic;

    /**
     * context and topic are both required. A null one reports its parameter name and the
     * constructor throws. context is checked but not stored.
     */
    public TopicPagerAdapter(Context context, r manager, Topic topic, int behavior) {
        super(manager, behavior);
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (topic == null) {
            Intrinsics.checkNotNullParameter(null, "topic");
            throw null;
        } else {
            this.topic = topic;
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the four titles returned by g.
        return 4;
    }

    @Override
    public CharSequence g(int position) {
        // Page titles by position: 0 VIDEOS, 1 NOTES, 2 EXERCISES, 3 ASSESSMENT. Any other
        // position gives null.
        String title = position != 0 ? null : "VIDEOS";
        if (position == 1) {
            title = "NOTES";
        }
        if (position == 2) {
            title = "EXERCISES";
        }
        return position == 3 ? "ASSESSMENT" : title;
    }
}

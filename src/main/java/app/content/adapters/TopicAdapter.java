/*
 * Lists a subject's topics, each row showing the title and its position number with a view button
 * and an edit button. Each bind wraps the row's topic in a shared reference handed to both button
 * listeners. TopicClickListener opens the lesson screen for that topic, and EditOptionsListener
 * receives the same reference. The context needed to start screens is captured when holders are
 * created and read back through requireContext.
 */
package app.content.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.Topic;
import app.lesson.ViewIds;

import com.jalnelor.figtreeaccess.AdminActivities.ui.content.ContentFragment;
import com.jalnelor.figtreeaccess.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/*
    * Lists the topics of a subject with buttons to view or edit their content */
public final class TopicAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first onCreateViewHolder; requireContext throws if it is read before then.
     */
    private Context context;
    public final List topics;

    /**
     * Returns the captured context or throws UninitializedPropertyAccessException. The throw null
     * after that call is never reached, because the call itself throws.
     */
    public final Context requireContext() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return context;
    }

    public final ContentFragment.OnEditTopicListener listener;
    public static final class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView editContentButton;
        public TextView viewContentButton;
        public TextView topicPositionLabel;
        public TextView topicTitleLabel;

        public TopicViewHolder(View view) {
            super(view);
            this.topicTitleLabel = (TextView) view.findViewById(ViewIds.topic_title);
            this.topicPositionLabel = (TextView) view.findViewById(ViewIds.topic_number);
            this.viewContentButton = (TextView) view.findViewById(ViewIds.view_content);
            this.editContentButton = (TextView) view.findViewById(ViewIds.edit_content);
        }
    }

    /**
     * A null value for either argument throws at once, before any field is set.
     */
    public TopicAdapter(List topics, ContentFragment.OnEditTopicListener listener) {
        if (topics == null) {
            Intrinsics.checkNotNullParameter(topics, "months");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            throw null;
        }
        this.topics = topics;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        TopicViewHolder viewHolder = (TopicViewHolder)holder;
        // The topic is boxed in a Ref.ObjectRef so that both listeners below share one holder of
        // this row's topic.
        Ref.ObjectRef topicRef = new Ref.ObjectRef();
        topicRef.element = (Topic) this.topics.get(position);

        TextView titleLabel = viewHolder.topicTitleLabel;
        Intrinsics.checkNotNullExpressionValue(titleLabel, "holder.topic_title_label");
        titleLabel.setText((CharSequence)((Topic)topicRef.element).title);
        TextView positionLabel = viewHolder.topicPositionLabel;
        Intrinsics.checkNotNullExpressionValue(positionLabel, "holder.topic_position_label");
        positionLabel.setText((CharSequence)String.valueOf(((Topic)topicRef.element).topicPosition));
        TextView textView = viewHolder.editContentButton;
        // Fresh listeners are set on each bind, replacing those from the holder's earlier row, so
        // a recycled row never acts on an old topic.
        textView.setOnClickListener(new EditOptionsListener(this, topicRef));
        viewHolder.viewContentButton.setOnClickListener(new TopicClickListener(this, topicRef));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
        // Every new holder overwrites the context with its parent's, and requireContext hands back
        // that context.
        this.context = parentContext;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item_admin, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026m_admin  , parent, false)");
        return new TopicViewHolder(view);
    }
}

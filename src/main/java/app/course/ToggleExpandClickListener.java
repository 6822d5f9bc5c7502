package app.course;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * ClickListener that expands or collapses the topics list of a subject.
 */
public class ToggleExpandClickListener implements View.OnClickListener {
    public final SubjectAdapter owner;
    public final SubjectAdapter.SubjectViewHolder holder;

    /**
     * Toggles the visibility of the topics list and gives it a fresh TopicAdapter.
     */
    @Override
    public void onClick(View view) {
        // Each tap flips topicsList between GONE and VISIBLE.
        ViewGroup viewGroup = holder.topicsList;
        viewGroup.setVisibility(viewGroup.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        holder.topicsList.setBackground(new ColorDrawable(-858793764));
        // A new TopicAdapter on every tap rebuilds the list from holder.subject.topics and
        // owner.enabled as they are at that moment.
        holder.topicsList.setAdapter(new TopicAdapter(holder.subject.topics, owner.enabled, owner.context));
    }

    public ToggleExpandClickListener(SubjectAdapter owner, SubjectAdapter.SubjectViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}

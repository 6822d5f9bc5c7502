/*
 * Opens or closes the horizontal topic strip under a subject row when the row is tapped, and gives
 * the strip a fresh topic list each time.
 */
package app.content.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SubjectItemClickListener implements View.OnClickListener {
    private final SubjectListAdapter.SubjectListViewHolder holder;
    private final SubjectListAdapter adapter;

    public SubjectItemClickListener(SubjectListAdapter adapter, SubjectListAdapter.SubjectListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /*
        * Toggles the topic list of the subject and fills it with its topics */
    @Override
    public void onClick(View it) {
        RecyclerView topicsRecycler = this.holder.topicsRecycler;
        int visibility;
        // Each click flips between View.GONE and View.VISIBLE.
        if (topicsRecycler.getVisibility() == View.GONE) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        topicsRecycler.setVisibility(visibility);
        // The background is a fixed packed ARGB colour, set again on every tap.
        this.holder.topicsRecycler.setBackground(new ColorDrawable(-858793764));
        // A new TopicAdapter is built even when the strip is being hidden. It reads the holder's
        // subject at tap time, so a rebound holder shows its current subject's topics.
        TopicAdapter topicAdapter = new TopicAdapter(this.holder.subject.topics, adapter.listener);
        this.holder.topicsRecycler.setAdapter(topicAdapter);
    }
}

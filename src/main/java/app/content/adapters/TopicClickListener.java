/*
 * Opens the lesson screen for a topic when its view button is tapped, passing the topic as the
 * "topic" extra.
 */
package app.content.adapters;

import android.content.Intent;
import android.view.View;

import app.dto.Topic;

import com.jalnelor.figtreeaccess.LessonActivity;

import kotlin.jvm.internal.Ref;

public final class TopicClickListener implements View.OnClickListener {
    private final Ref.ObjectRef topic;
    private final TopicAdapter adapter;

    public TopicClickListener(TopicAdapter adapter, Ref.ObjectRef topic) {

        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public final void onClick(View it) {
        // The context comes from the adapter, which throws if no holder has been created yet; the
        // topic is read from the shared reference at tap time.
        Intent intent = new Intent(adapter.requireContext(), LessonActivity.class);
        intent.putExtra("topic", (Topic)topic.element);
        adapter.requireContext().startActivity(intent);
    }
}

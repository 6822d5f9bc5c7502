/*
 * Handles a tap on one answer row. It stores the row's position as the adapter's selection, asks
 * the previous and the new rows to redraw, and then passes the tapped Answer to the adapter's
 * listener.
 */
package app.course;

import android.view.View;

public final class AnswerClickListener implements View.OnClickListener {
    public final AnswerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(final View view) {
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // The old row is redrawn only when it was a real index, so the initial negative value is
        // never passed to notifyItemChanged.
        if (previous > -1) {
            adapter.notifyItemChanged(previous);
        }

        adapter.notifyItemChanged(position);
        adapter.listener.onAnswerSelected(adapter.answers.get(position));
    }

    public AnswerClickListener(AnswerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

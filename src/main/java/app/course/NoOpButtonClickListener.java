/*
 * Click listener with no behaviour. It keeps no state, so the single shared instance is enough for
 * every use.
 */
package app.course;

import android.view.View;

/**
 * A no op button click listener.
 */
public final class NoOpButtonClickListener implements View.OnClickListener {
    public static final NoOpButtonClickListener instance = new NoOpButtonClickListener();

    public NoOpButtonClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}

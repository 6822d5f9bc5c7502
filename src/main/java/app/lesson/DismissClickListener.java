/*
 * Shared no-op click listener, giving a Snackbar action a handler that adds nothing to the
 * action's own dismissal.
 */
package app.lesson;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
  public static final DismissClickListener instance = new DismissClickListener();

  @Override public final void onClick(View view) {
  }
}

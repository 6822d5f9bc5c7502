/*
 * Click listener with an empty onClick; its static instance is shared wherever it is used.
 */
package app.lesson;

import android.view.View;

public final class NotesNoOpClickListener implements View.OnClickListener {
  public static final NotesNoOpClickListener instance = new NotesNoOpClickListener();

  @Override public final void onClick(View view) {
  }
}

/*
 * Click listener that does nothing; the one shared instance serves every view it is set on.
 */
package app.lesson;

import android.view.View;

public final class ExercisesNoOpClickListener implements View.OnClickListener {
  public static final ExercisesNoOpClickListener instance = new ExercisesNoOpClickListener();

  @Override public final void onClick(View view) {
  }
}

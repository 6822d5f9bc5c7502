package app.lesson;

import android.view.View;

public final class NoOpClickListenerTwo implements View.OnClickListener {
  public static final NoOpClickListenerTwo instance = new NoOpClickListenerTwo();

  @Override public final void onClick(View view) {
  }
}

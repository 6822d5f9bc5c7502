/*
 * Reports a failed video download by showing the exception's message in a long toast on the lesson
 * activity.
 */
package app.lesson;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalnelor.figtreeaccess.LessonActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDownloadFailureListener implements OnFailureListener {
  public final LessonActivity activity;

  @Override public final void onFailure(Exception it) {
    if (it != null) {
      // String.valueOf turns a null message into the text "null". Duration 1 is Toast.LENGTH_LONG.
      Toast toast = Toast.makeText(this.activity, (CharSequence) String.valueOf(it.getMessage()), 1);
      toast.show();
      Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
      toast.show();
    } else {
      // A null exception throws NullPointerException and no toast is shown.
      throw new NullPointerException();
    }
  }

  public VideoDownloadFailureListener(LessonActivity activity) {
    this.activity = activity;
  }
}

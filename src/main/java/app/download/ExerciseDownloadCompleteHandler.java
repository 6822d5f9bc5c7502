/*
 * Completion step of an exercise download, run with the ExercisePdfFragment. All state comes
 * through encryptTask.download. It turns off the notification's progress bar, rewrites its text
 * with the topic title and reposts it. Then it shows a completion toast and swaps the progress
 * view for a success image.
 */
package app.download;

import android.app.NotificationManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalnelor.figtreeaccess.R;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseDownloadCompleteHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ExercisePdfFragment, kotlin.Unit> {
  @Override
  public kotlin.Unit invoke(ExercisePdfFragment fragment) {
    showFinished(fragment);
    return kotlin.Unit.INSTANCE;
  }

  /**
   * The argument is only null-checked; nothing else is read from it.
   */
  public Object showFinished(Object obj) {
    ExercisePdfFragment exercisePdfFragment = (ExercisePdfFragment) obj;
    if (exercisePdfFragment == null) {
      Intrinsics.checkNotNullParameter(exercisePdfFragment, "it");
      throw null;
    }
    // builderRef must hold the notification builder and managerRef the NotificationManager, or these
    // casts fail.
    NotificationCompat.Builder builder = (NotificationCompat.Builder) (this.encryptTask.download.builderRef.element);
    // A max of 0 with indeterminate false removes the progress bar from the notification.
    builder.setProgress(0, 0, false);
    builder.setContentText(encryptTask.download.topic.title + " exercises have finished downloading.");
    EncryptExerciseTask encryptTask = this.encryptTask;
    NotificationManager notificationManager = (NotificationManager) (encryptTask.download.managerRef.element);
    // Reusing notificationIdRef's id replaces the existing notification instead of adding a second
    // one.
    notificationManager.notify(encryptTask.download.notificationIdRef.element, ((NotificationCompat.Builder) encryptTask.download.builderRef.element).build());

    // The text starts with the download's type string; a type of "EXERCISES" gives "EXERCISES
    // download completed".
    Toast toast = Toast.makeText(encryptTask.download.context, encryptTask.download.type + " download completed", Toast.LENGTH_SHORT);
    toast.show();
    Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    toast.show();
    // These calls touch widgets directly, so this method must run on the main thread.
    encryptTask.download.statusImage.setImageResource(R.drawable.success);
    encryptTask.download.progressView.setVisibility(View.GONE);
    encryptTask.download.statusImage.setVisibility(View.VISIBLE);

    return kotlin.Unit.INSTANCE;
  }

  public ExerciseDownloadCompleteHandler(EncryptExerciseTask task) {
    super(1);
    this.encryptTask = task;
  }

  /**
   * Source of all the shared download state; set once in the constructor.
   */
  public final EncryptExerciseTask encryptTask;
}

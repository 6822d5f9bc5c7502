package app.download;

import android.app.NotificationManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalnelor.figtreeaccess.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the exercise download finishes. It updates the notification, shows a toast, and swaps
 * the progress view for the success icon.
 */
public final class ExerciseDownloadCompleteHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ExercisePdfFragment, kotlin.Unit> {
  @Override
  public kotlin.Unit invoke(ExercisePdfFragment fragment) {
    c(fragment);
    return kotlin.Unit.INSTANCE;
  }

  public Object c(Object obj) {
    ExercisePdfFragment exercisePdfFragment = (ExercisePdfFragment) obj;
    if (exercisePdfFragment == null) {
      Intrinsics.checkNotNullParameter(exercisePdfFragment, "it");
      throw null;
    }
    // totalRef.i must hold the i.i.e.j_2 builder and cancelRef.i the NotificationManager, or these
    // casts fail.
    NotificationCompat.Builder builder = (NotificationCompat.Builder) (this.downloadState.params.totalRef.element);
    builder.setProgress(0, 0, false);
    builder.setContentText(downloadState.params.topic.title + " exercises have finished downloading.");
    EncryptVideoTask downloadTask = this.downloadState;
    NotificationManager notificationManager = (NotificationManager) (downloadTask.params.cancelRef.element);
    // Reusing notificationRef's id replaces the existing notification instead of adding a second
    // one.
    notificationManager.notify(downloadTask.params.notificationRef.element, ((NotificationCompat.Builder) downloadTask.params.totalRef.element).build());

    Toast toast = Toast.makeText(downloadTask.params.context, downloadTask.params.url + " download completed", Toast.LENGTH_SHORT);
    toast.show();
    Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    toast.show();
    downloadTask.params.statusImage.setImageResource(R.drawable.success);
    downloadTask.params.progressView.setVisibility(View.GONE);
    downloadTask.params.statusImage.setVisibility(View.VISIBLE);

    return kotlin.Unit.INSTANCE;
  }

  public ExerciseDownloadCompleteHandler(EncryptVideoTask task) {
    super(1);
    this.downloadState = task;
  }

  public final EncryptVideoTask downloadState;
}

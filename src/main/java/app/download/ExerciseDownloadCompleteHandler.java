package app.download;

import android.app.NotificationManager;
import android.view.View;
import android.widget.Toast;

import com.jalnelor.figtreeaccess.R;

/**
 * Runs when the exercise download finishes. It updates the notification, shows a toast, and swaps
 * the progress view for the success icon.
 */
public final class ExerciseDownloadCompleteHandler extends l.o.c.h_2 implements l.o.b.l_2<ExercisePdfFragment, l.j_2> {
  @Override
  public Object c(Object obj) {
    ExercisePdfFragment exercisePdfFragment = (ExercisePdfFragment) obj;
    if (exercisePdfFragment == null) {
      l.o.c.g_2.g("it");
      throw null;
    }
    // totalRef.i must hold the i.i.e.j_2 builder and cancelRef.i the NotificationManager, or these
    // casts fail.
    i.i.e.j_2 builder = (i.i.e.j_2) (this.downloadState.params.totalRef.i);
    builder.g(0, 0, false);
    builder.c(downloadState.params.topic.title + " exercises have finished downloading.");
    EncryptVideoTask downloadTask = this.downloadState;
    NotificationManager notificationManager = (NotificationManager) (downloadTask.params.cancelRef.i);
    // Reusing notificationRef's id replaces the existing notification instead of adding a second
    // one.
    notificationManager.notify(downloadTask.params.notificationRef.i, ((i.i.e.j_2) downloadTask.params.totalRef.i).a());

    Toast toast = Toast.makeText(downloadTask.params.context, downloadTask.params.url + " download completed", Toast.LENGTH_SHORT);
    toast.show();
    l.o.c.g_2.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    toast.show();
    downloadTask.params.statusImage.setImageResource(R.drawable.success);
    downloadTask.params.progressView.setVisibility(View.GONE);
    downloadTask.params.statusImage.setVisibility(View.VISIBLE);

    return l.j_2.a;
  }

  public ExerciseDownloadCompleteHandler(EncryptVideoTask task) {
    super(1);
    this.downloadState = task;
  }

  public final EncryptVideoTask downloadState;
}

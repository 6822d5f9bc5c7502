package app.download;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import app.dto.Topic;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Success listener for the exercise download. It records the attempt, then starts
 * EncryptVideoTask.
 */
public final class ExerciseDownloadTask implements OnSuccessListener {
  @Override
  public void onSuccess(Object result) {
    FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot)result;
    ExercisePdfFragment exerciseFragment = this.fragment;
    Topic currentTopic = this.topic;
    Intrinsics.checkNotNullExpressionValue(snapshot, "it");
    String size = String.valueOf(snapshot.getTotalByteCount());

    String fileName = (String) this.fileNames.get(this.fileNames.size() - 1);
    // The attempt is recorded with the "EXERCISES" tag before the next task starts.
    ExercisePdfFragment.saveAttemptRecord(exerciseFragment,
            currentTopic, size, fileName, "EXERCISES");
    // EncryptVideoTask takes this object as its state. ExerciseDownloadCompleteHandler later reads
    // topic, url, context, statusImage, progressView and the holders from it as params.
    org.jetbrains.anko.AsyncKt.doAsync(this.fragment, null, new EncryptVideoTask(this));
  }

  /**
   * totalRef.i must hold the i.i.e.j_2 notification builder and cancelRef.i the
   * NotificationManager. notificationRef.i supplies the notification id.
   */
  public ExerciseDownloadTask(ExercisePdfFragment fragment,
                              Topic topic, List fileNames, Context context,
                              File pdfFile, File tempFile, String url,
                              kotlin.jvm.internal.Ref.ObjectRef progressRef, kotlin.jvm.internal.Ref.ObjectRef totalRef,
                              kotlin.jvm.internal.Ref.ObjectRef cancelRef,
                              kotlin.jvm.internal.Ref.IntRef notificationRef, ImageView statusImage, CircleProgress progressView) {
    this.fragment = fragment;
    this.topic = topic;
    this.fileNames = fileNames;
    this.context = context;
    this.pdfFile = pdfFile;
    this.tempFile = tempFile;
    this.url = url;
    this.progressRef = progressRef;
    this.totalRef = totalRef;
    this.cancelRef = cancelRef;
    this.notificationRef = notificationRef;
    this.statusImage = statusImage;
    this.progressView = progressView;
  }

  public final ExercisePdfFragment fragment;
  public final Topic topic;
  public final List fileNames;
  public final Context context;
  public final File pdfFile;
  public final File tempFile;
  public final String url;
  public final kotlin.jvm.internal.Ref.ObjectRef<String> progressRef;
  public final kotlin.jvm.internal.Ref.ObjectRef totalRef;
  public final kotlin.jvm.internal.Ref.ObjectRef cancelRef;
  public final kotlin.jvm.internal.Ref.IntRef notificationRef;
  public final ImageView statusImage;
  public final CircleProgress progressView;

  /**
   * ExerciseDownloadClickListener's call: builder, manager and id go into the Refs read later.
   */
  public ExerciseDownloadTask(ExercisePdfFragment fragment, Topic topic, List fileNames, Context context,
                              File pdfFile, File tempFile, String url, kotlin.jvm.internal.Ref.ObjectRef progressRef,
                              NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                              ImageView statusImage, CircleProgress progressView) {
    this(fragment, topic, fileNames, context, pdfFile, tempFile, url, progressRef, new kotlin.jvm.internal.Ref.ObjectRef(),
        new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.IntRef(), statusImage, progressView);
    totalRef.element = builder;
    cancelRef.element = manager;
    notificationRef.element = notificationId;
  }
}

/*
 * Bundles every value one exercise download needs into public final fields that later steps read:
 * topic, URL segments, file locations, type label, notification objects and the two status
 * widgets. The notification builder, manager and id sit in Ref holders. The convenience
 * constructor creates empty holders, delegates, then fills them. onSuccess is the only method with
 * behaviour.
 */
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
 * EncryptExerciseTask.
 */
public final class ExerciseDownloadTask implements OnSuccessListener {
  @Override
  public void onSuccess(Object result) {
    FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot)result;
    ExercisePdfFragment exerciseFragment = this.fragment;
    Topic currentTopic = this.topic;
    Intrinsics.checkNotNullExpressionValue(snapshot, "it");
    // The total byte count is stored as a decimal string, so 2048 bytes gives "2048".
    String size = String.valueOf(snapshot.getTotalByteCount());

    // The last URL segment becomes the file name: ["exercises", "t1.pdf"] gives "t1.pdf". An empty
    // list makes get(-1) throw IndexOutOfBoundsException.
    String fileName = (String) this.urlSegments.get(this.urlSegments.size() - 1);
    // The record label is the fixed "EXERCISES", independent of the type field.
    ExercisePdfFragment.saveDownloadRecord(exerciseFragment,
            currentTopic, size, fileName, "EXERCISES");
    // EncryptExerciseTask takes this object as its state. ExerciseDownloadCompleteHandler later reads
    // topic, type, context, statusImage, progressView and the holders from it as download.
    org.jetbrains.anko.AsyncKt.doAsync(this.fragment, null, new EncryptExerciseTask(this));
  }

  /**
   * builderRef must hold the notification builder and managerRef the
   * NotificationManager. notificationIdRef supplies the notification id.
   */
  public ExerciseDownloadTask(ExercisePdfFragment fragment,
                              Topic topic, List urlSegments, Context context,
                              File downloadedFile, File encryptedFile, String type,
                              kotlin.jvm.internal.Ref.ObjectRef urlRef, kotlin.jvm.internal.Ref.ObjectRef builderRef,
                              kotlin.jvm.internal.Ref.ObjectRef managerRef,
                              kotlin.jvm.internal.Ref.IntRef notificationIdRef, ImageView statusImage, CircleProgress progressView) {
    this.fragment = fragment;
    this.topic = topic;
    this.urlSegments = urlSegments;
    this.context = context;
    this.downloadedFile = downloadedFile;
    this.encryptedFile = encryptedFile;
    this.type = type;
    this.urlRef = urlRef;
    this.builderRef = builderRef;
    this.managerRef = managerRef;
    this.notificationIdRef = notificationIdRef;
    this.statusImage = statusImage;
    this.progressView = progressView;
  }

  public final ExercisePdfFragment fragment;
  public final Topic topic;
  public final List urlSegments;
  public final Context context;
  /**
   * Neither file is read in this class; they are held for the steps that receive this object.
   */
  public final File downloadedFile;
  public final File encryptedFile;
  public final String type;
  public final kotlin.jvm.internal.Ref.ObjectRef<String> urlRef;
  public final kotlin.jvm.internal.Ref.ObjectRef builderRef;
  public final kotlin.jvm.internal.Ref.ObjectRef managerRef;
  public final kotlin.jvm.internal.Ref.IntRef notificationIdRef;
  /**
   * The completion step hides progressView and shows statusImage with the success drawable.
   */
  public final ImageView statusImage;
  public final CircleProgress progressView;

  /**
   * ExerciseDownloadClickListener's call: builder, manager and id go into the Refs read later.
   */
  public ExerciseDownloadTask(ExercisePdfFragment fragment, Topic topic, List urlSegments, Context context,
                              File downloadedFile, File encryptedFile, String type, kotlin.jvm.internal.Ref.ObjectRef urlRef,
                              NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                              ImageView statusImage, CircleProgress progressView) {
    // New holders are made on each call, so two downloads never share a builder, manager or id
    // holder.
    this(fragment, topic, urlSegments, context, downloadedFile, encryptedFile, type, urlRef, new kotlin.jvm.internal.Ref.ObjectRef(),
        new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.IntRef(), statusImage, progressView);
    // Filling the holders after this(...) works because the delegate stored these same Ref objects
    // in the final fields.
    builderRef.element = builder;
    managerRef.element = manager;
    notificationIdRef.element = notificationId;
  }
}

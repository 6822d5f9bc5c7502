/*
 * Receives a finished file download and passes its snapshot, with this listener, to
 * SaveVideoAction on an Anko background task. The listener holds what that step reads: the
 * downloaded cacheFile, its destFile, the Video request, the topic, the progress and status views,
 * and the notification builder, manager and id in Kotlin Ref holders. The constructor
 * LessonActivity calls wraps plain values in new Refs; the other takes existing Refs as given.
 */
package app.lesson;

import android.app.NotificationManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.dto.Topic;
import app.dto.Video;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import com.jalnelor.figtreeaccess.LessonActivity;

import java.io.File;

import org.jetbrains.anko.AsyncKt;

public final class VideoDownloadSuccessListener implements OnSuccessListener {
  public final File cacheFile;
  public final Video request;
  public final File destFile;
  /**
   * A Ref is shared by reference, so any code holding this listener reads the same builder,
   * manager and id element as the code that set it.
   */
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> builderRef;
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> managerRef;
  public final kotlin.jvm.internal.Ref.IntRef notificationIdRef;
  public final ProgressBar progressBar;
  public final ImageView statusIcon;
  public final TextView statusText;
  public final LessonActivity activity;
  public final Topic topic;

  @Override public void onSuccess(Object value) {
    // value must be a FileDownloadTask.TaskSnapshot, or this cast throws ClassCastException.
    FileDownloadTask.TaskSnapshot result = (FileDownloadTask.TaskSnapshot) value;
    // Passes null as doAsync's exception handler; the background work runs on the activity's async
    // context.
    AsyncKt.doAsync(this.activity, null, new SaveVideoAction(this, result));
  }

  public VideoDownloadSuccessListener(LessonActivity activity, File cacheFile, Video request, File destFile,
                           kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> builderRef, kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> managerRef,
                           kotlin.jvm.internal.Ref.IntRef notificationIdRef, ProgressBar progressBar, ImageView statusIcon,
                           TextView statusText, Topic topic) {
    this.activity = activity;
    this.cacheFile = cacheFile;
    this.request = request;
    this.destFile = destFile;
    this.builderRef = builderRef;
    this.managerRef = managerRef;
    this.notificationIdRef = notificationIdRef;
    this.progressBar = progressBar;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.topic = topic;
  }

  /**
   * LessonActivity's call: builder, manager and id go into the Refs the later steps read.
   */
  public VideoDownloadSuccessListener(LessonActivity activity, File cacheFile, Video request, File destFile,
                           NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                           ProgressBar progressBar, ImageView statusIcon, TextView statusText, Topic topic) {
    // The three Refs start empty and are filled just below, before this constructor returns, so no
    // caller of this constructor gets a listener with an unset element.
    this(activity, cacheFile, request, destFile, new kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder>(),
        new kotlin.jvm.internal.Ref.ObjectRef<NotificationManager>(), new kotlin.jvm.internal.Ref.IntRef(),
        progressBar, statusIcon, statusText, topic);
    builderRef.element = builder;
    managerRef.element = manager;
    // The int id goes into an IntRef, so readers take it from notificationIdRef.element rather
    // than from a field of its own.
    notificationIdRef.element = notificationId;
  }

  /** The downloaded, not yet encrypted file. */
  public File getTempFile() {
    return cacheFile;
  }

  public Video getVideo() {
    return request;
  }
}

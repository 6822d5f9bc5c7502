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

public final class DownloadSuccessListener2 implements OnSuccessListener {
  public final File cacheFile;
  public final Video request;
  public final File destFile;
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> progressRef;
  public final kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> totalRef;
  public final kotlin.jvm.internal.Ref.IntRef progressOwner;
  public final ProgressBar progressBar;
  public final ImageView statusIcon;
  public final TextView statusText;
  public final LessonActivity activity;
  public final Topic topicRef;

  @Override public void onSuccess(Object value) {
    FileDownloadTask.TaskSnapshot result = (FileDownloadTask.TaskSnapshot) value;
    AsyncKt.doAsync(this.activity, null, new SaveVideoAction(this, result));
  }

  public DownloadSuccessListener2(LessonActivity activity, File cacheFile, Video request, File destFile,
                           kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder> progressRef, kotlin.jvm.internal.Ref.ObjectRef<NotificationManager> totalRef,
                           kotlin.jvm.internal.Ref.IntRef progressOwner, ProgressBar progressBar, ImageView statusIcon,
                           TextView statusText, Topic topicRef) {
    this.activity = activity;
    this.cacheFile = cacheFile;
    this.request = request;
    this.destFile = destFile;
    this.progressRef = progressRef;
    this.totalRef = totalRef;
    this.progressOwner = progressOwner;
    this.progressBar = progressBar;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.topicRef = topicRef;
  }

  /**
   * LessonActivity's call: builder, manager and id go into the Refs the later steps read.
   */
  public DownloadSuccessListener2(LessonActivity activity, File cacheFile, Video request, File destFile,
                           NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                           ProgressBar progressBar, ImageView statusIcon, TextView statusText, Topic topicRef) {
    this(activity, cacheFile, request, destFile, new kotlin.jvm.internal.Ref.ObjectRef<NotificationCompat.Builder>(),
        new kotlin.jvm.internal.Ref.ObjectRef<NotificationManager>(), new kotlin.jvm.internal.Ref.IntRef(),
        progressBar, statusIcon, statusText, topicRef);
    progressRef.element = builder;
    totalRef.element = manager;
    progressOwner.element = notificationId;
  }

  /** The downloaded, not yet encrypted file. */
  public File getTempFile() {
    return cacheFile;
  }

  public Video getVideo() {
    return request;
  }
}

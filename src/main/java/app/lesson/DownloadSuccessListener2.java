package app.lesson;

import android.app.NotificationManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
  public final l.o.c.q<i.i.e.j_2> progressRef;
  public final l.o.c.q<NotificationManager> totalRef;
  public final l.o.c.o progressOwner;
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
                           l.o.c.q<i.i.e.j_2> progressRef, l.o.c.q<NotificationManager> totalRef,
                           l.o.c.o progressOwner, ProgressBar progressBar, ImageView statusIcon,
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
}

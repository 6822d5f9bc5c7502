package app.lesson;

import android.app.NotificationManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.dto.Topic;
import com.google.firebase.storage.FileDownloadTask;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import kotlin.jvm.internal.Ref;
import org.jetbrains.anko.AsyncKt;

/**
 * Holds one download's state. DownloadFinishedLambda reads its Ref fields through
 * EncryptVideoAction, so the role of each element must match there.
 */
public final class DownloadSuccessListener implements OnSuccessListener {

    public final LessonActivity activity;
    public final File cacheFile;
    public final File tempFile;
    public final Topic progressHelper;
    public final String downloadUrl;
    public final Ref.ObjectRef onSuccessHandler;
    public final Ref.ObjectRef onFailureHandler;
    public final Ref.ObjectRef onCompleteHandler;
    public final Ref.IntRef notificationBuilder;
    public final ImageView imageView;
    public final TextView titleView;
    public final ProgressBar progressBar;

    public DownloadSuccessListener(LessonActivity activity, File cacheFile, File tempFile, Topic progressHelper,
                                   String downloadUrl, Ref.ObjectRef onSuccessHandler, Ref.ObjectRef onFailureHandler,
                                   Ref.ObjectRef onCompleteHandler, Ref.IntRef notificationBuilder, ImageView imageView,
                                   TextView titleView, ProgressBar progressBar) {
        this.activity = activity;
        this.cacheFile = cacheFile;
        this.tempFile = tempFile;
        this.progressHelper = progressHelper;
        this.downloadUrl = downloadUrl;
        this.onSuccessHandler = onSuccessHandler;
        this.onFailureHandler = onFailureHandler;
        this.onCompleteHandler = onCompleteHandler;
        this.notificationBuilder = notificationBuilder;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
    }

    /**
     * LessonActivity's call: the download lands in tempFile and is encrypted into file (kept in
     * cacheFile); the url, builder, manager and id are wrapped in the Refs the steps after read.
     */
    public DownloadSuccessListener(LessonActivity activity, File tempFile, File file, Topic topic, String type,
                                   String fileUrl, NotificationCompat.Builder builder, NotificationManager manager,
                                   int notificationId, ImageView imageView, TextView titleView, ProgressBar progressBar) {
        this(activity, file, tempFile, topic, type, new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.ObjectRef(),
                new Ref.IntRef(), imageView, titleView, progressBar);
        onSuccessHandler.element = fileUrl;
        onFailureHandler.element = builder;
        onCompleteHandler.element = manager;
        notificationBuilder.element = notificationId;
    }

    public File getVideoEncryptedFile() {
        return cacheFile;
    }

    /**
     * The result is cast to a TaskSnapshot, and any other type throws, but it is not used. The activity and
     * an EncryptVideoAction built from this listener go to doAsync.
     */
    @Override
    public void onSuccess(Object result) {
        FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) result;
        AsyncKt.doAsync(activity, null, new EncryptVideoAction(this));

    }

}

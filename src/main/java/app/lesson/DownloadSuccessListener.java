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
 * Holds one download's state. DocDownloadFinishedHandler reads its Ref fields through
 * EncryptDocAction, so the role of each element must match there.
 */
public final class DownloadSuccessListener implements OnSuccessListener {

    public final LessonActivity activity;
    public final File targetFile;
    public final File tempFile;
    public final Topic topic;
    public final String type;
    public final Ref.ObjectRef urlRef;
    public final Ref.ObjectRef builderRef;
    public final Ref.ObjectRef managerRef;
    public final Ref.IntRef notificationIdRef;
    public final ImageView imageView;
    public final TextView titleView;
    public final ProgressBar progressBar;

    public DownloadSuccessListener(LessonActivity activity, File targetFile, File tempFile, Topic topic,
                                   String type, Ref.ObjectRef urlRef, Ref.ObjectRef builderRef,
                                   Ref.ObjectRef managerRef, Ref.IntRef notificationIdRef, ImageView imageView,
                                   TextView titleView, ProgressBar progressBar) {
        this.activity = activity;
        this.targetFile = targetFile;
        this.tempFile = tempFile;
        this.topic = topic;
        this.type = type;
        this.urlRef = urlRef;
        this.builderRef = builderRef;
        this.managerRef = managerRef;
        this.notificationIdRef = notificationIdRef;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
    }

    /**
     * LessonActivity's call: the download lands in tempFile and is encrypted into file (kept in
     * targetFile); the url, builder, manager and id are wrapped in the Refs the steps after read.
     */
    public DownloadSuccessListener(LessonActivity activity, File tempFile, File file, Topic topic, String type,
                                   String fileUrl, NotificationCompat.Builder builder, NotificationManager manager,
                                   int notificationId, ImageView imageView, TextView titleView, ProgressBar progressBar) {
        this(activity, file, tempFile, topic, type, new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.ObjectRef(),
                new Ref.IntRef(), imageView, titleView, progressBar);
        urlRef.element = fileUrl;
        builderRef.element = builder;
        managerRef.element = manager;
        notificationIdRef.element = notificationId;
    }

    public File getEncryptedFile() {
        return targetFile;
    }

    /**
     * The result is cast to a TaskSnapshot, and any other type throws, but it is not used. The activity and
     * an EncryptDocAction built from this listener go to doAsync.
     */
    @Override
    public void onSuccess(Object result) {
        FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) result;
        AsyncKt.doAsync(activity, null, new EncryptDocAction(this));

    }

}

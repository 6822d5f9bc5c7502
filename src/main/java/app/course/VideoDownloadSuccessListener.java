package app.course;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

import kotlin.jvm.internal.Ref;

/**
 * A row's video download once the storage file is in tempFile: EncryptVideoTask encrypts it into
 * encryptedFile in the background, records the video and hands the row to DownloadFinishedHandler.
 * It keeps the row's click (VideoDownloadClickListener) and the notification's builder, manager
 * and id for the steps after it.
 */
public final class VideoDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final VideoDownloadClickListener click;
    public final Ref.ObjectRef<NotificationCompat.Builder> builder;
    public final Ref.ObjectRef<NotificationManager> notificationManager;
    public final Ref.IntRef notificationId;
    public final File tempFile;
    public final File encryptedFile;

    public VideoDownloadSuccessListener(VideoDownloadClickListener click, Ref.ObjectRef<NotificationCompat.Builder> builder,
                                        Ref.ObjectRef<NotificationManager> manager, Ref.IntRef notificationId, File tempFile,
                                        File encryptedFile) {
        this.click = click;
        this.builder = builder;
        this.notificationManager = manager;
        this.notificationId = notificationId;
        this.tempFile = tempFile;
        this.encryptedFile = encryptedFile;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new EncryptVideoTask(new DownloadTask(this), snapshot));
    }
}

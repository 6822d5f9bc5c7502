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
 * The row's click (DownloadClickListener) is reached as outer, this$0 and root; the notification's
 * builder, manager and id as val$f, val$g and val$h.
 */
public final class DownloadListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot>, DownloadConfirmCallback {
    public final DownloadClickListener outer;
    public final DownloadClickListener this$0;
    public final DownloadClickListener root;
    public final Ref.ObjectRef<NotificationCompat.Builder> val$f;
    public final Ref.ObjectRef<NotificationManager> val$g;
    public final Ref.IntRef val$h;
    public final File tempFile;
    public final File encryptedFile;

    public DownloadListener(DownloadClickListener click, Ref.ObjectRef<NotificationCompat.Builder> builder,
                            Ref.ObjectRef<NotificationManager> manager, Ref.IntRef notificationId, File tempFile,
                            File encryptedFile) {
        this.outer = click;
        this.this$0 = click;
        this.root = click;
        this.val$f = builder;
        this.val$g = manager;
        this.val$h = notificationId;
        this.tempFile = tempFile;
        this.encryptedFile = encryptedFile;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new EncryptVideoTask(new DownloadTask(this), snapshot));
    }
}

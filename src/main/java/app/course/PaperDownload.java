package app.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.dto.DocRecord;

import kotlin.jvm.internal.Ref;

/**
 * A past paper's download (UploadSuccessListener's state) under the names its finishing step,
 * DownloadCompleteHandler, reads: the notification's builder (progress), manager and id, the
 * paper list (adapter), the file name (title), the row's views and the paper itself.
 */
public final class PaperDownload {
    public final Ref.ObjectRef progress;
    public final Ref.ObjectRef notificationManager;
    public final Ref.IntRef notificationId;
    public final PepPaperAdapter adapter;
    public final Ref.ObjectRef title;
    public final ImageView statusIcon;
    public final ProgressBar progressBar;
    public final View statusView;
    public final DocRecord subject;

    public PaperDownload(UploadSuccessListener download) {
        this.progress = download.onSuccessCallback;
        this.notificationManager = download.onErrorCallback;
        this.notificationId = download.progressCallback;
        this.adapter = download.activity;
        this.title = download.cancelCallback;
        this.statusIcon = download.statusIcon;
        this.progressBar = download.progressBar;
        this.statusView = download.statusView;
        this.subject = download.subject;
    }
}

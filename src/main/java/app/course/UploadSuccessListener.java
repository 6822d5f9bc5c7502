/*
 * Runs when a file download succeeds. It records the paper in Realm with its subject title, the
 * fixed type "past_paper", its size in bytes and a name taken from the last URL segment. It then
 * starts SavePaperTask on a background thread through Anko's doAsync. The many fields carry the
 * files, the paper, the notification state and the row's views, so that task can reach them
 * through this listener.
 */
package app.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.dto.DocRecord;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import io.realm.Realm;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref;

/*
    * Saves the downloaded past paper as a new Realm record, then continues with a background task */
public final class UploadSuccessListener implements OnSuccessListener {
    public final PepPaperAdapter adapter;
    public final List urlSegments;
    public final File tempFile;
    public final File pdfFile;
    public final DocRecord paper;
    public final Ref.ObjectRef builder;
    public final Ref.ObjectRef notificationManager;
    public final IntRef notificationId;
    public final Ref.ObjectRef fileName;
    public final ImageView statusIcon;
    public final ProgressBar progressBar;
    public final View statusView;

    public UploadSuccessListener(PepPaperAdapter adapter, List urlSegments, File tempFile, File pdfFile, DocRecord paper, Ref.ObjectRef builder,
                                 Ref.ObjectRef notificationManager, IntRef notificationId, Ref.ObjectRef fileName, ImageView statusIcon, ProgressBar progressBar, View statusView) {
        this.adapter = adapter;
        this.urlSegments = urlSegments;
        this.tempFile = tempFile;
        this.pdfFile = pdfFile;
        this.paper = paper;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.fileName = fileName;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.statusView = statusView;
    }

    @Override
    public void onSuccess(Object result) {

        FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) result;

            String subjectTitle = adapter.subjectTitle;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The byte count is stored as text; for example, 2048 becomes "2048".
            String totalBytes = String.valueOf(it.getTotalByteCount());
            // The last entry of urlSegments names the record; an empty list makes get(-1) throw before
            // anything is saved.
            String name = (String) urlSegments.get(urlSegments.size() - 1);


            // The transaction is only queued here; the finally block closes this thread's instance
            // whether or not queuing throws.
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransactionAsync(new SavePastPaperTransaction(subjectTitle, "past_paper", totalBytes, name));
            } finally {
                realm.close();
            }
            // doAsync runs SavePaperTask off the main thread with the adapter as receiver; the
            // null means no exception handler is given.
            org.jetbrains.anko.AsyncKt.doAsync(this.adapter, null, new SavePaperTask(this));
    }
}

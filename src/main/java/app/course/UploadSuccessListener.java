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
    * Saves the uploaded past paper as a new Realm record, then continues with a background task */
public final class UploadSuccessListener implements OnSuccessListener {
    public final PepPaperAdapter activity;
    public final List files;
    public final File sourceFile;
    public final File pdfFile;
    public final DocRecord subject;
    public final Ref.ObjectRef onSuccessCallback;
    public final Ref.ObjectRef onErrorCallback;
    public final IntRef progressCallback;
    public final Ref.ObjectRef cancelCallback;
    public final ImageView statusIcon;
    public final ProgressBar progressBar;
    public final View statusView;

    public UploadSuccessListener(PepPaperAdapter activity, List files, File sourceFile, File pdfFile, DocRecord subject, Ref.ObjectRef onSuccessCallback,
                                 Ref.ObjectRef onErrorCallback, IntRef progressCallback, Ref.ObjectRef cancelCallback, ImageView statusIcon, ProgressBar progressBar, View statusView) {
        this.activity = activity;
        this.files = files;
        this.sourceFile = sourceFile;
        this.pdfFile = pdfFile;
        this.subject = subject;
        this.onSuccessCallback = onSuccessCallback;
        this.onErrorCallback = onErrorCallback;
        this.progressCallback = progressCallback;
        this.cancelCallback = cancelCallback;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.statusView = statusView;
    }

    /** The downloaded temp copy, under the name SaveVideoTask reads. */
    public File getTempFile() {
        return sourceFile;
    }

    @Override
    public void onSuccess(Object result) {

        FileDownloadTask.TaskSnapshot it = (FileDownloadTask.TaskSnapshot) result;

            String topic = activity.subjectTitle;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // Stored as text: a value of 2048 is saved as "2048".
            String totalBytes = String.valueOf(it.getTotalByteCount());
            // The last entry of files names the record; an empty list makes get(-1) throw before
            // anything is saved.
            String name = (String) files.get(files.size() - 1);


            // The instance is closed in finally so it is released even when the save throws. The
            // follow-up task below only starts after the save returned normally.
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransactionAsync(new SavePastPaperTransaction(topic, "past_paper", totalBytes, name));
            } finally {
                realm.close();
            }
            org.jetbrains.anko.AsyncKt.doAsync(this.activity, null, new SaveVideoTask(this));
    }
}

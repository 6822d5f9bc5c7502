package app.download;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import app.dto.Topic;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Called on a successful notes download. It holds everything the follow-up steps need, then passes
 * itself on to DownloadSaveAction.
 */
public final class DownloadSuccessListener implements OnSuccessListener {

    public final PdfNotesFragment fragment;
    public final Topic topic;
    public final List notes;
    public final Context context;
    public final File file;
    public final File tempFile;
    public final String fileName;
    public final kotlin.jvm.internal.Ref.ObjectRef<String> successRef;
    public final kotlin.jvm.internal.Ref.ObjectRef failRef;
    public final kotlin.jvm.internal.Ref.ObjectRef completeRef;
    public final kotlin.jvm.internal.Ref.IntRef progressRef;
    public final ImageView iconView;
    public final CircleProgress progressView;

    @Override
    public void onSuccess(Object it) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) it;
        PdfNotesFragment pdfNotesFragment = fragment;
        Topic topic = this.topic;
        Intrinsics.checkNotNullExpressionValue(snapshot, "it");
        // The size is stored as text, so for example 204800 becomes "204800".
        String valueOf = String.valueOf(snapshot.getTotalByteCount());
        // The type is always the last entry of notes. An empty list throws
        // IndexOutOfBoundsException here, before anything is saved.
        String type = (String) this.notes.get(this.notes.size() - 1);
        // The topic is saved within this call, before DownloadSaveAction is handed on, so the
        // record is written first.
        PdfNotesFragment.saveTopic(pdfNotesFragment, topic, valueOf, type, "NOTES");
        org.jetbrains.anko.AsyncKt.doAsync(fragment, null, new DownloadSaveAction(this));
    }

    public DownloadSuccessListener(PdfNotesFragment fragment, Topic topic, List notes, Context context, File file,
                                   File tempFile, String fileName, kotlin.jvm.internal.Ref.ObjectRef successRef,
                                   kotlin.jvm.internal.Ref.ObjectRef failRef, kotlin.jvm.internal.Ref.ObjectRef completeRef, kotlin.jvm.internal.Ref.IntRef progressRef,
                                   ImageView iconView, CircleProgress progressView) {
        this.fragment = fragment;
        this.topic = topic;
        this.notes = notes;
        this.context = context;
        this.file = file;
        this.tempFile = tempFile;
        this.fileName = fileName;
        this.successRef = successRef;
        this.failRef = failRef;
        this.completeRef = completeRef;
        this.progressRef = progressRef;
        this.iconView = iconView;
        this.progressView = progressView;
    }

    /**
     * NotesDownloadClickListener's call: the download lands in file and is encrypted into
     * filetemp; they go to the fields the saving step reads them from (tempFile is the
     * download, file the encrypted copy), and builder, manager and id into the Refs.
     */
    public DownloadSuccessListener(PdfNotesFragment fragment, Topic topic, List notes, Context context, File file,
                                   File filetemp, String fileName, kotlin.jvm.internal.Ref.ObjectRef successRef,
                                   NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                                   ImageView iconView, CircleProgress progressView) {
        this(fragment, topic, notes, context, filetemp, file, fileName, successRef, new kotlin.jvm.internal.Ref.ObjectRef(),
                new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.IntRef(), iconView, progressView);
        failRef.element = builder;
        completeRef.element = manager;
        progressRef.element = notificationId;
    }

    public File getVideoEncryptedFile() {
        return file;
    }
}

package app.download;

import android.content.Context;
import android.widget.ImageView;

import app.dto.Topic;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.util.List;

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
    public final l.o.c.q successRef;
    public final l.o.c.q failRef;
    public final l.o.c.q completeRef;
    public final l.o.c.o progressRef;
    public final ImageView iconView;
    public final CircleProgress progressView;

    @Override
    public void onSuccess(Object it) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) it;
        PdfNotesFragment pdfNotesFragment = fragment;
        Topic topic = this.topic;
        l.o.c.g_2.b(snapshot, "it");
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
                                   File tempFile, String fileName, l.o.c.q successRef,
                                   l.o.c.q failRef, l.o.c.q completeRef, l.o.c.o progressRef,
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


}

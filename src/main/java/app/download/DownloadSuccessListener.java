/*
 * Handles a finished file download. It records the download with its byte size and file name, then
 * hands the remaining work to a DownloadSaveAction run off the main thread. The constructor
 * captures what later steps need: both files, the type, the url holder, the notification Refs and
 * the two views. DownloadCompleteAction later reads fields of the same names through
 * saveAction.download.
 */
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

public final class DownloadSuccessListener implements OnSuccessListener {

    public final PdfNotesFragment fragment;
    public final Topic topic;
    public final List urlSegments;
    public final Context context;
    public final File encryptedFile;
    public final File downloadedFile;
    public final String type;
    public final kotlin.jvm.internal.Ref.ObjectRef<String> urlRef;
    /**
     * The notification pieces sit in Ref holders so that every object given the same Ref sees one
     * notification.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef builderRef;
    public final kotlin.jvm.internal.Ref.ObjectRef managerRef;
    public final kotlin.jvm.internal.Ref.IntRef notificationIdRef;
    public final ImageView iconView;
    public final CircleProgress progressView;

    @Override
    public void onSuccess(Object it) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) it;
        PdfNotesFragment pdfNotesFragment = fragment;
        Topic topic = this.topic;
        Intrinsics.checkNotNullExpressionValue(snapshot, "it");
        // The size is saved as the decimal text of the total byte count. For example, 204800 bytes
        // become "204800".
        String size = String.valueOf(snapshot.getTotalByteCount());
        // The fileName is always the last entry of urlSegments. An empty list throws
        // IndexOutOfBoundsException here, before anything is saved.
        String fileName = (String) this.urlSegments.get(this.urlSegments.size() - 1);
        // The record is written before the background save starts, and it is tagged with the fixed
        // string "NOTES", not the type field.
        PdfNotesFragment.saveDownloadRecord(pdfNotesFragment, topic, size, fileName, "NOTES");
        // doAsync runs the DownloadSaveAction in the background with the fragment as receiver.
        // This listener passes itself so that action can reach every captured field.
        org.jetbrains.anko.AsyncKt.doAsync(fragment, null, new DownloadSaveAction(this));
    }

    /**
     * Keeps the Refs as given, so a caller can share them with a progress listener and both work
     * on one notification.
     */
    public DownloadSuccessListener(PdfNotesFragment fragment, Topic topic, List urlSegments, Context context, File encryptedFile,
                                   File downloadedFile, String type, kotlin.jvm.internal.Ref.ObjectRef urlRef,
                                   kotlin.jvm.internal.Ref.ObjectRef builderRef, kotlin.jvm.internal.Ref.ObjectRef managerRef, kotlin.jvm.internal.Ref.IntRef notificationIdRef,
                                   ImageView iconView, CircleProgress progressView) {
        this.fragment = fragment;
        this.topic = topic;
        this.urlSegments = urlSegments;
        this.context = context;
        this.encryptedFile = encryptedFile;
        this.downloadedFile = downloadedFile;
        this.type = type;
        this.urlRef = urlRef;
        this.builderRef = builderRef;
        this.managerRef = managerRef;
        this.notificationIdRef = notificationIdRef;
        this.iconView = iconView;
        this.progressView = progressView;
    }

    /**
     * NotesDownloadClickListener's call: the download lands in downloadedFile and is encrypted into
     * encryptedFile, and builder, manager and id go into the Refs.
     */
    public DownloadSuccessListener(PdfNotesFragment fragment, Topic topic, List urlSegments, Context context, File downloadedFile,
                                   File encryptedFile, String type, kotlin.jvm.internal.Ref.ObjectRef urlRef,
                                   NotificationCompat.Builder builder, NotificationManager manager, int notificationId,
                                   ImageView iconView, CircleProgress progressView) {
        // Java requires the delegating call first, so empty Refs are passed in and filled right
        // after.
        this(fragment, topic, urlSegments, context, encryptedFile, downloadedFile, type, urlRef, new kotlin.jvm.internal.Ref.ObjectRef(),
                new kotlin.jvm.internal.Ref.ObjectRef(), new kotlin.jvm.internal.Ref.IntRef(), iconView, progressView);
        builderRef.element = builder;
        managerRef.element = manager;
        notificationIdRef.element = notificationId;
    }
}

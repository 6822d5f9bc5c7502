package com.jalnelor.figtreeaccess.Services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.download3.ExerciseDownloadSuccessListener;
import app.download3.NoOpProgressListener;
import app.download3.NotesDownloadSuccessListener;
import app.download3.PdfDownloadFailureListener;
import app.download3.ToastRunnable;
import app.dto.Topic;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

import androidx.core.app.JobIntentService;

public class PdfDownloadService extends JobIntentService {

    public final Handler handler = new Handler();
    public String channelName = "Figtree Channel";
    public Context context = this;
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posting through handler shows the toast after onDestroy returns, on the thread that
        // created the service.
        handler.post(new ToastRunnable(this, "Finished Downloading Pdf"));
    }

    /**
     * The work for one intent: the "topic" extra's notes and exercise PDFs are fetched from storage
     * into filesDir, each under the last segment of its URL, and recorded (PdfDoc) once there. A
     * missing URL (null or the text "null") is skipped; a failed fetch shows a toast.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Topic topic = intent.getParcelableExtra("topic");
        if (topic.notesUrl != null && !topic.notesUrl.equals("null")) {
            File notes = localFile(topic.notesUrl);
            FirebaseStorage.getInstance().getReferenceFromUrl(topic.notesUrl).getFile(notes)
                    .addOnProgressListener(new NoOpProgressListener(this))
                    .addOnSuccessListener(new NotesDownloadSuccessListener(this, topic, notes))
                    .addOnFailureListener(new PdfDownloadFailureListener(this));
        }
        if (topic.exerciseUrl != null && !topic.exerciseUrl.equals("null")) {
            File exercises = localFile(topic.exerciseUrl);
            FirebaseStorage.getInstance().getReferenceFromUrl(topic.exerciseUrl).getFile(exercises)
                    .addOnProgressListener(new NoOpProgressListener(this))
                    .addOnSuccessListener(new ExerciseDownloadSuccessListener(this, topic, exercises))
                    .addOnFailureListener(new PdfDownloadFailureListener(this));
        }
    }

    private File localFile(String url) {
        String[] segments = url.split("/");
        return new File(getFilesDir(), segments[segments.length - 1]);
    }

}

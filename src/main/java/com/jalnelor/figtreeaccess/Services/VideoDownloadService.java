/*
 * Downloads a topic's lesson videos and its notes and exercise PDFs from Firebase Storage into the
 * app's files directory, one intent at a time. onHandleIntent reads the "topic" extra, starts one
 * FileDownloadTask per file and returns, and the listeners on each task do the rest later. A
 * finished video gets its local path and goes to ItemReadyTask. A finished PDF becomes a DocRecord
 * for InsertDocTask, and a failure shows a toast. When the count of finished videos reaches the
 * topic's video count, a "done_status" local broadcast carries the topic title.
 */
package com.jalnelor.figtreeaccess.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.download2.InsertDocTask;
import app.download2.ItemReadyTask;
import app.dto.DocRecord;
import app.dto.Topic;
import app.dto.Video;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class VideoDownloadService extends IntentService {
    /**
     * The service itself; the listeners use it for toasts and for the database tasks.
     */
    public Context context = this;

    /**
     * Raised by the completion listener and reset for each intent, so it does not carry over
     * between intents handled by the same instance.
     */
    public int downloadedCount = 0;

    /**
     * The string passed to IntentService names its worker thread, on which onHandleIntent runs one
     * intent at a time.
     */
    public VideoDownloadService() {
        super("Video Download");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        downloadedCount = 0;
        Topic topic = intent.getParcelableExtra("topic");

        // Carries on when there is a video, a notes or an exercise URL. A topic with none gets
        // the toast and nothing is downloaded.
        if (topic.videos.size() != 0 || topic.notesUrl != null || topic.exerciseUrl != null) {

        } else {
            Toast.makeText(context, "No videos to download or pdf to download", Toast.LENGTH_SHORT).show();
            return;
        }

//        Download videos.
        for (int j = 0; j < topic.videos.size(); j++) {
            // Declared final so the listeners can read this video after the loop has moved on;
            // each pass captures its own video and file.
            final Video video = topic.videos.get(j);

            // Example: "videos/week1/intro.mp4" splits into three parts, so the file becomes
            // intro.mp4 in filesDir. Split drops a trailing empty part, so "videos/week1/" gives
            // week1, and URLs ending in the same segment write to the same file.
            String[] paths = video.videoUrl.split("/");

            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
            StorageReference storageReference = firebaseStorage.getReferenceFromUrl(video.videoUrl);
            final File videoFile = new File(getFilesDir(), paths[paths.length - 1]);

            // getFile starts the download; the lines after this only attach listeners to the
            // returned task.
            FileDownloadTask storageTask = storageReference.getFile(videoFile);
            storageTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

                }
            });
            // Runs on success and on failure alike; on failure the separate failure listener shows
            // the toast while this one does nothing.
            OnCompleteListener<FileDownloadTask.TaskSnapshot> completeListener = new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                    // Only when task.isSuccessful() is true are the path set, the record queued and the count
                    // raised; otherwise the count is not raised.
                    if (task.isSuccessful()) {
                        // The path is set on the topic's own Video object before it goes to
                        // ItemReadyTask.
                        video.localVideoPath = videoFile.getPath();
                        new ItemReadyTask(context, video).execute();

                        // The guard stops the count at the number of videos; with 3 videos it goes
                        // 1, 2, 3 and never 4.
                        if (downloadedCount < topic.videos.size()) {
                            downloadedCount += 1;
                        }

                        // With 3 videos the broadcast goes out on the third success only. If one
                        // video fails, the count stops at 2 and nothing is sent, and PDF downloads
                        // never change the count.
                        if (downloadedCount == topic.videos.size()) {
                            // Receivers register for the action "done_status"; "message" carries
                            // the int 1 and "download_title" carries the topic title.
                            Intent intent = new Intent("done_status");
                            intent.putExtra("message", 1);
                            intent.putExtra("download_title", topic.title);

                            // A local broadcast reaches only receivers registered in this app
                            // through LocalBroadcastManager.
                            LocalBroadcastManager.getInstance(VideoDownloadService.this).sendBroadcast(intent);
                        }
                    }
                }
            };
            // Registers the completion listener on the task.
            storageTask.addOnCompleteListener(completeListener);

            storageTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Each failed video shows its own toast naming its lessonTitle.
                    Toast.makeText(context, "Sorry, " + video.lessonTitle + " could not be downloaded", Toast.LENGTH_SHORT).show();
                }
            });
        }

//        Download note
        if (topic.notesUrl != null) {
            // Runs whether or not any videos were queued; only a null URL skips it, and the file
            // name comes from the last URL segment, as for videos.
            String[] paths = topic.notesUrl.split("/");

            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
            StorageReference storageReference = firebaseStorage.getReferenceFromUrl(topic.notesUrl);
            final File noteFile = new File(getFilesDir(), paths[paths.length - 1]);

            FileDownloadTask storageTask = storageReference.getFile(noteFile);
            storageTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

                }
            });
            // The record is built only on success; it sets topicId, localPath, type and url and
            // nothing else.
            storageTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Type "NOTES" tells this record apart from the "EXERCISES" record, which has
                    // the same topicId.
                    DocRecord docRecord = new DocRecord();
                    docRecord.topicId = topic.topicId;
                    docRecord.localPath = noteFile.getPath();
                    docRecord.type = "NOTES";
                    docRecord.url = topic.notesUrl;

                    new InsertDocTask(context, docRecord).execute();
                }
            });
            // A failed notes download writes no record and does not affect the video count.
            storageTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(context, "Sorry, the notes could not be downloaded", Toast.LENGTH_SHORT).show();
                }
            });
        }

//        Download exercise file.
        if (topic.exerciseUrl != null) {
            // Mirrors the notes download, with its own file, record type and failure message.
            String paths[] = topic.exerciseUrl.split("/");

            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
            StorageReference storageReference = firebaseStorage.getReferenceFromUrl(topic.exerciseUrl);
            final File exerciseFile = new File(getFilesDir(), paths[paths.length - 1]);

            FileDownloadTask storageTask = storageReference.getFile(exerciseFile);
            storageTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

                }
            });
            storageTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    DocRecord docRecord = new DocRecord();
                    docRecord.topicId = topic.topicId;
                    docRecord.localPath = exerciseFile.getPath();
                    docRecord.type = "EXERCISES";
                    docRecord.url = topic.exerciseUrl;

                    new InsertDocTask(context, docRecord).execute();
                }
            });
            storageTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(context, "Sorry, the exercises could not be downloaded", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}

package com.jalnelor.figtreeaccess.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.download2.DocDownloadTask;
import app.download2.ItemReadyTask;
import app.dto.DocRecord;
import app.dto.Topic;
import app.dto.Video;

import b.j.a.b.m.e;
import b.j.a.b.m.f;
import b.j.c.e0.c;
import b.j.c.e0.c0;
import b.j.c.e0.d;
import b.j.c.e0.h_2;
import b.j.c.e0.k_2;

import i.b0.t;

import java.io.File;

/**
 * Each intent names one topic. Its videos, notes file and exercise file are saved in getFilesDir()
 * under the last segment of their URL.
 */
public class VideoDownloadService extends IntentService {
    public Context context = this;

    /**
     * Raised only by the completion listener and not reset in this class, so it carries over
     * between intents handled by the same instance.
     */
    public int downloadedCount = 0;

    public VideoDownloadService() {
        super("Video Download");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The intent must carry a "topic" extra. Without it, or with null videos, the next check
        // throws NullPointerException.
        Topic topic = intent.getParcelableExtra("topic");

        // Carries on when there is a video or a notes URL. A topic with only an exercise URL gets
        // the toast and nothing is downloaded.
        if (topic.videos.size() != 0 || topic.notesUrl != null) {

        } else {
            Toast.makeText(context, "No videos to download or pdf to download", Toast.LENGTH_SHORT).show();
            return;
        }

//        Download videos.
        for (int j = 0; j < topic.videos.size(); j++) {
            final Video video = topic.videos.get(j);

            // The last segment is the file name: "a/b/lesson1.mp4" gives "lesson1.mp4". Trailing
            // empty parts are dropped, so "a/b/" gives "b". Two URLs ending alike share one file.
            String[] paths = video.videoUrl.split("/");

            d firebaseStorage = d.b();
            k_2 storageReference = firebaseStorage.f(video.videoUrl);
            final File videoFile = new File(getFilesDir(), paths[paths.length - 1]);

            c0 storageTask = storageReference.f(videoFile);
            storageTask.u(new h_2<c.a>() {
                @Override
                public void a(c.a taskSnapshot) {

                }
            });
            b.j.a.b.m.d<c.a> completeListener = new b.j.a.b.m.d<c.a>() {
                @Override
                public void a(b.j.a.b.m.i_2<c.a> task) {
                    // Only when task.q() is true are the path set, the record queued and the count
                    // raised; otherwise the count is not raised.
                    if (task.q()) {
                        video.localVideoPath = videoFile.getPath();
                        new ItemReadyTask(context, video).execute();

                        // The cap keeps the count from passing the size, so once it is full each
                        // further success sends the broadcast again.
                        if (downloadedCount < topic.videos.size()) {
                            downloadedCount += 1;
                        }

                        if (downloadedCount == topic.videos.size()) {
                            Intent intent = new Intent("done_status");
                            intent.putExtra("message", 1);
                            intent.putExtra("download_title", topic.title);

                            i.s.a.a.a(VideoDownloadService.this).b(intent);
                        }
                    }
                }
            };
            // Registers the completion listener on the task.
            t.w(completeListener);
            storageTask.d_4.a(null, null, completeListener);

            storageTask.t(new e() {
                @Override
                public void c(Exception e) { }
            });
        }

//        Download note
        if (topic.notesUrl != null) {
            String[] paths = topic.notesUrl.split("/");

            d firebaseStorage = d.b();
            k_2 storageReference = firebaseStorage.f(topic.notesUrl);
            final File noteFile = new File(getFilesDir(), paths[paths.length - 1]);

            c0 storageTask = storageReference.f(noteFile);
            storageTask.u(new h_2<c.a>() {
                @Override
                public void a(c.a taskSnapshot) {

                }
            });
            storageTask.v(new f<c.a>() {
                @Override
                public void b(c.a taskSnapshot) {
                    // Type "NOTES" tells this record apart from the "EXERCISE" record, which has
                    // the same topicId.
                    DocRecord docRecord = new DocRecord();
                    docRecord.topicId = topic.topicId;
                    docRecord.localPath = noteFile.getPath();
                    docRecord.type = "NOTES";
                    docRecord.url = topic.notesUrl;

                    new DocDownloadTask(context, docRecord).execute();
                }
            });
            storageTask.t(new e() {
                @Override
                public void c(Exception e) {

                }
            });
        }

//        Download exercise file.
        if (topic.exerciseUrl != null) {
            String paths[] = topic.exerciseUrl.split("/");

            d firebaseStorage = d.b();
            k_2 storageReference = firebaseStorage.f(topic.exerciseUrl);
            final File exerciseFile = new File(getFilesDir(), paths[paths.length - 1]);

            c0 storageTask = storageReference.f(exerciseFile);
            storageTask.u(new h_2<c.a>() {
                @Override
                public void a(c.a taskSnapshot) {

                }
            });
            storageTask.v(new f<c.a>() {
                @Override
                public void b(c.a taskSnapshot) {
                    DocRecord docRecord = new DocRecord();
                    docRecord.topicId = topic.topicId;
                    docRecord.localPath = exerciseFile.getPath();
                    docRecord.type = "EXERCISE";
                    docRecord.url = topic.exerciseUrl;

                    new DocDownloadTask(context, docRecord).execute();
                }
            });
            storageTask.t(new e() {
                @Override
                public void c(Exception e) {

                }
            });
        }
    }

}

package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.closeDatabase;
import static com.jalnelor.figtreeaccess.AppTestSupport.inBackground;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.download2.DatabaseHolder;
import app.dto.DocRecord;
import app.dto.Topic;
import app.dto.Video;
import app.lesson.ViewIds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** What the lesson tests share: a storage folder with one topic's files, the topic as the app reads it, a subscriber, the local database. */
public final class LessonFixtures {
    public static final String BUCKET = "gs://stand-in.appspot.com/Zimsec_Algebra/";
    public static final String NOTES = pdf(2);
    public static final String EXERCISES = pdf(3);

    private LessonFixtures() {
    }

    /** A fresh storage folder holding the Algebra topic's notes (2 pages), exercises (3 pages) and two videos. */
    public static void storage(File folder) throws IOException {
        System.setProperty(FirebaseStorage.DIR, folder.getPath());
        File topic = new File(folder, "Zimsec_Algebra");
        topic.mkdirs();
        write(new File(topic, "algebra_notes.pdf"), NOTES);
        write(new File(topic, "algebra_exercises.pdf"), EXERCISES);
        write(new File(topic, "algebra_lesson1.mp4"), "lesson one video");
        write(new File(topic, "algebra_lesson2.mp4"), "lesson two video");
        // each test starts with an empty local database
        closeDatabase();
    }

    /** A temporary folder that is the storage folder of {@link #storage(File)} for the test. */
    public static TemporaryFolder storage() {
        return new TemporaryFolder() {
            @Override
            protected void before() throws Throwable {
                super.before();
                storage(getRoot());
            }
        };
    }

    /** The Algebra topic as ExploreFragment builds it from the database. */
    public static Topic algebra() {
        Topic topic = new Topic();
        topic.topicId = "-algebra";
        topic.subjectId = "-maths";
        topic.subjectTitle = "Mathematics";
        topic.title = "Algebra";
        topic.description = "Linear equations";
        topic.topicPosition = 1;
        topic.notesUrl = BUCKET + "algebra_notes.pdf";
        topic.exerciseUrl = BUCKET + "algebra_exercises.pdf";
        topic.videos.add(video("-lesson1", 1, "Solving linear equations", "algebra_lesson1.mp4", "4:35", "12.4"));
        topic.videos.add(video("-lesson2", 2, "Simultaneous equations", "algebra_lesson2.mp4", "6:10", "17.8"));
        return topic;
    }

    public static Video video(String id, int position, String title, String file, String duration, String size) {
        Video video = new Video();
        video.lessonId = id;
        video.videoPosition = position;
        video.lessonTitle = title;
        video.videoUrl = BUCKET + file;
        video.topicId = "-algebra";
        video.videoDuration = duration;
        video.videoSize = size;
        return video;
    }

    /** The fragment a lesson's pager shows for a tab. */
    public static Fragment page(LessonActivity lesson, int tab) {
        return lesson.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":" + tab);
    }

    public static Intent lessonIntent(Topic topic) {
        return new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("topic", topic);
    }

    /** The lesson screen as a tap on the topic starts it. */
    public static LessonActivity lesson(Topic topic) {
        return launch(LessonActivity.class, lessonIntent(topic));
    }

    /** A signed-in subscriber whose token the server's admin has set to now + remaining. */
    public static void subscriber(long remaining) {
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000002");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/token")
                .setValue(String.valueOf(System.currentTimeMillis() + remaining));
    }

    public static List<DocRecord> docs(String type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return inBackground(() -> DatabaseHolder.getDatabase(context).docDao().findByTopicAndType("-algebra", type));
    }

    public static List<Video> storedVideos(String lessonId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return inBackground(() -> DatabaseHolder.getDatabase(context).videoDao().getVideosForLesson(lessonId));
    }

    public static String pdf(int pages) {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        for (int i = 0; i < pages; i++) {
            pdf.append("<< /Type /Page /Parent 2 0 R >>\n");
        }
        return pdf.toString();
    }

    public static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}

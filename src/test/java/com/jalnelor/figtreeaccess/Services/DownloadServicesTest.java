/*
 * Drives VideoDownloadService and PdfDownloadService under Robolectric, with a LessonFixtures
 * topic put in the start intent under the extra "topic". Each test then checks what the run left
 * behind: files under the app's files directory, records read back through docs and storedVideos,
 * the local "done_status" broadcast and the toasts. A test builds its service and starts it, or
 * hands it the intent directly. It then passes settle or settleUntil a condition on those records
 * before asserting. The storage rule from LessonFixtures applies to every test in the class.
 */
package com.jalnelor.figtreeaccess.Services;

import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.settleUntil;
import static com.jalnelor.figtreeaccess.LessonFixtures.docs;
import static com.jalnelor.figtreeaccess.LessonFixtures.read;
import static com.jalnelor.figtreeaccess.LessonFixtures.storedVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dto.DocRecord;
import app.dto.Topic;
import com.jalnelor.figtreeaccess.LessonFixtures;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The two download services, started by an intent that names a topic: they store the topic's files and record them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest {
    /**
     * A JUnit rule, so LessonFixtures' storage folder is set up before each test and torn down
     * after it.
     */
    @Rule
    public TemporaryFolder storage = LessonFixtures.storage();
    /**
     * Robolectric's application context; the stored files are expected under its getFilesDir.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theVideoServiceStoresAndRecordsATopicsVideosNotesAndExercises() throws Exception {
        // Collects every "done_status" broadcast, so the count shows how many start commands
        // reported completion.
        List<Intent> done = new ArrayList<>();
        // Registered before the service is built, so a broadcast from the first run cannot be
        // missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                done.add(intent);
            }
        }, new IntentFilter("done_status"));
        // startCommand(0, 1) passes flags 0 and start id 1; the repeat run below uses start id 2
        // on this same service instance.
        ServiceController<VideoDownloadService> service =
                Robolectric.buildService(VideoDownloadService.class, intent(LessonFixtures.algebra())).create().startCommand(0, 1);
        // The exercises record and the second lesson's video are awaited together before any
        // assert runs.
        settleUntil(() -> docs("EXERCISES").size() == 1 && storedVideos("-lesson2").size() == 1);

        // Lesson one is checked by content only; lesson two's record must hold the exact path
        // "algebra_lesson2.mp4" inside the files directory.
        assertEquals("lesson one video", read(new File(storedVideos("-lesson1").get(0).localVideoPath)));
        assertEquals(new File(context.getFilesDir(), "algebra_lesson2.mp4").getPath(), storedVideos("-lesson2").get(0).localVideoPath);
        DocRecord notes = docs("NOTES").get(0);
        assertEquals(LessonFixtures.NOTES, read(new File(notes.localPath)));
        assertEquals(LessonFixtures.EXERCISES, read(new File(docs("EXERCISES").get(0).localPath)));
        // One finished run gives exactly one broadcast, carrying the topic's title "Algebra" in
        // "download_title".
        assertEquals(1, done.size());
        assertEquals("Algebra", done.get(0).getStringExtra("download_title"));

        // Starting the same topic again on the same instance must produce a second broadcast, not
        // be ignored.
        service.withIntent(intent(LessonFixtures.algebra())).startCommand(0, 2);
        settleUntil(() -> done.size() == 2);
        // The extra settle after the count reaches two lets remaining work run, so the equality
        // below would catch a third broadcast.
        settle();
        assertEquals(2, done.size());
    }

    @Test
    public void theVideoServiceSaysWhichDownloadFailed() throws Exception {
        // The first video is pointed at an object missing from the fixture bucket and both PDF
        // links are removed, so the failing video is the only download; the toast must name it by
        // its title.
        Topic topic = LessonFixtures.algebra();
        topic.videos.get(0).videoUrl = LessonFixtures.BUCKET + "missing.mp4";
        topic.notesUrl = null;
        topic.exerciseUrl = null;
        Robolectric.buildService(VideoDownloadService.class, intent(topic)).create().startCommand(0, 1);
        settleUntil(() -> ShadowToast.showedToast("Sorry, Solving linear equations could not be downloaded"));
    }

    @Test
    public void theVideoServiceSaysSoWhenATopicHasNothingToDownload() throws Exception {
        // With no videos and no PDF links there is nothing to fetch: a toast is expected and no
        // exercises record is written.
        Topic topic = LessonFixtures.algebra();
        topic.videos.clear();
        topic.notesUrl = null;
        topic.exerciseUrl = null;
        Robolectric.buildService(VideoDownloadService.class, intent(topic)).create().startCommand(0, 1);
        settleUntil(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("No videos to download or pdf to download", ShadowToast.getTextOfLatestToast());
        assertTrue(docs("EXERCISES").isEmpty());
    }

    @Test
    public void thePdfServiceStoresAndRecordsATopicsNotesAndExercisesThenSaysItHasFinished() throws Exception {
        // The PDF service is not started through startCommand: onHandleWork is called directly
        // with the intent and the service is destroyed before the records are awaited.
        Intent intent = intent(LessonFixtures.algebra());
        ServiceController<PdfDownloadService> service = Robolectric.buildService(PdfDownloadService.class, intent).create();
        service.get().onHandleWork(intent);
        service.destroy();
        settleUntil(() -> docs("NOTES").size() == 1 && docs("EXERCISES").size() == 1);

        // Notes and exercises are expected as "algebra_notes.pdf" and "algebra_exercises.pdf" in
        // the files directory, and the exercises record's localPath must equal that path.
        assertEquals(LessonFixtures.NOTES, read(new File(context.getFilesDir(), "algebra_notes.pdf")));
        assertEquals(new File(context.getFilesDir(), "algebra_exercises.pdf").getPath(), docs("EXERCISES").get(0).localPath);
        assertEquals(LessonFixtures.EXERCISES, read(new File(docs("EXERCISES").get(0).localPath)));
        // The last toast must report the finished PDF download.
        assertEquals("Finished Downloading Pdf", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every test uses this intent, addressed to VideoDownloadService. The PDF test calls
     * onHandleWork directly, so the component it names plays no part there.
     */
    private Intent intent(Topic topic) {
        return new Intent(context, VideoDownloadService.class).putExtra("topic", topic);
    }
}

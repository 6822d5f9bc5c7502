/*
 * Robolectric test, run on a plain Application, that writes one DocRecord and one Video through
 * the app's Room database and reads each back. The database comes from DatabaseHolder.getDatabase.
 * Each insert and its query run together inside inBackground, and the results are checked only
 * after both calls have returned. closeDatabase() runs after each test.
 */
package app.download2;

import static com.jalnelor.figtreeaccess.AppTestSupport.closeDatabase;
import static com.jalnelor.figtreeaccess.AppTestSupport.inBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.dto.DocRecord;
import app.dto.Video;

import com.jalnelor.figtreeaccess.Database.FigDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FigDatabaseTest {
    @After
    public void close() {
        closeDatabase();
    }

    @Test
    public void storesDownloadedDocsAndVideosInFigdatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same holder that the app's screens use, given this test's application context.
        FigDatabase db = DatabaseHolder.getDatabase(app);

        DocRecord doc = new DocRecord();
        doc.url = "gs://figtree/notes/algebra.pdf";
        doc.localPath = "/files/algebra.pdf";
        doc.topicId = "topic-1";
        doc.type = "NOTES";
        doc.title = "Algebra";
        doc.year = 2019L;
        Video video = new Video();
        video.lessonId = "lesson-1";
        video.videoPosition = 2;
        video.lessonTitle = "Fractions";
        video.videoUrl = "gs://figtree/videos/fractions.mp4";
        video.topicId = "topic-1";
        video.localVideoPath = "/files/fractions.mp4";
        video.videoSize = "1.5";

        // Room refuses queries on the main thread, as the app's own background tasks do not make them.
        List<DocRecord> docs = inBackground(() -> {
            // The cast requires docDao() to return a DocDaoImpl. Otherwise it throws
            // ClassCastException inside the background call.
            DocDaoImpl docDao = (DocDaoImpl) db.docDao();
            docDao.insertDoc(doc);
            // Matches on both topicId and type, and the record sets both to these values.
            return docDao.findByTopicAndType("topic-1", "NOTES");
        });
        List<Video> videos = inBackground(() -> {
            db.videoDao().insertVideo(video);
            return db.videoDao().getVideosForLesson("lesson-1");
        });

        // Opening the database creates the file "figdatabase" under the application's database
        // directory.
        assertTrue(app.getDatabasePath("figdatabase").exists());
        assertEquals(1, docs.size());
        DocRecord found = docs.get(0);
        assertEquals("gs://figtree/notes/algebra.pdf", found.url);
        assertEquals("/files/algebra.pdf", found.localPath);
        assertEquals("Algebra", found.title);
        // year is a boxed Long, so it is compared as Long.valueOf(2019L).
        assertEquals(Long.valueOf(2019L), found.year);
        assertEquals(1, videos.size());
        Video stored = videos.get(0);
        assertEquals(2, stored.videoPosition);
        assertEquals("Fractions", stored.lessonTitle);
        assertEquals("gs://figtree/videos/fractions.mp4", stored.videoUrl);
        assertEquals("topic-1", stored.topicId);
        assertEquals("/files/fractions.mp4", stored.localVideoPath);
        assertEquals("1.5", stored.videoSize);
    }
}

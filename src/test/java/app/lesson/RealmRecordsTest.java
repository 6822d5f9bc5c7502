/*
 * Robolectric tests for the Realm records the app writes: a topic visit stored as PageItem, an
 * assessment result stored as MediaItem and a past-paper download stored as PdfItem. Each test
 * runs one of the app's transaction classes on the default Realm through executeTransaction. It
 * then queries the records back and compares them field by field. The Realm is opened before each
 * test and closed after it. The MediaItem test also passes the pending results to
 * DownloadTrackerUploadListener and checks that a success leaves no MediaItem behind.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.course.SavePastPaperTransaction;
import app.dto.MediaItem;
import app.dto.Topic;
import app.model.PageItem;
import app.model.PdfItem;
import app.upload.CopyToRealmTransaction;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import kotlin.jvm.internal.Ref;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Records the app keeps in Realm: written by its transactions, read back by queries, deleted after upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealmRecordsTest {
    private Realm realm;

    @Before
    public void openRealm() {
        // As FigtreeAccessApp configures it.
        Realm.init(RuntimeEnvironment.getApplication());
        // With deleteRealmIfMigrationNeeded, a file whose schema would need a migration to version
        // 3 is deleted and created again rather than migrated.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(3L).deleteRealmIfMigrationNeeded().build());
        realm = Realm.getDefaultInstance();
    }

    @After
    public void closeRealm() {
        // Each test closes the instance it opened in openRealm.
        realm.close();
    }

    @Test
    public void topicVisitIsReadBackWithTheValuesGiven() {
        Topic topic = new Topic();
        topic.topicId = "algebra";
        topic.title = "Algebra";
        topic.subjectId = "maths";
        topic.subjectTitle = "Mathematics";
        long before = System.currentTimeMillis();
        // before is taken ahead of the transaction, so the stored createdAt can be bounded on both
        // sides.
        realm.executeTransaction(new TopicRealmTransaction(topic));

        RealmResults<PageItem> visits = realm.where(PageItem.class).findAll();
        assertEquals(1, visits.size());
        PageItem visit = visits.get(0);
        // PageItem holds the topic's fields in other slots: name holds topicId, url holds title,
        // localPath holds subjectId and subjectName holds subjectTitle.
        assertEquals("algebra", visit.getName());
        assertEquals("Algebra", visit.getUrl());
        assertEquals("maths", visit.getLocalPath());
        assertEquals("Mathematics", visit.getSubjectName());
        assertTrue(visit.getCreatedAt() >= before && visit.getCreatedAt() <= System.currentTimeMillis());
    }

    @Test
    public void assessmentResultIsStoredFoundNotUploadedAndDeletedAfterUpload() {
        MediaItem result = new MediaItem();
        result.setExerciseId("exercise-7");
        // Start and end times are millisecond values kept as strings, here 60,000 ms apart.
        result.setStartTime("1700000000000");
        result.setEndTime("1700000060000");
        result.setScore(80);
        // Question keys are each prefixed with "@". Four were answered right and one wrong.
        result.setCorrectlyAnswered("@q1@q2@q3@q4");
        result.setWronglyAnswered("@q5");
        result.setTimestamp(1700000060000L);
        realm.executeTransaction(new CopyToRealmTransaction(result));

        // The result was stored without setting isUploaded, and it matches the false filter.
        RealmResults<MediaItem> pending = realm.where(MediaItem.class).equalTo("isUploaded", false).findAll();
        assertEquals(1, pending.size());
        MediaItem stored = pending.get(0);
        assertEquals("exercise-7", stored.getExerciseId());
        assertEquals("1700000000000", stored.getStartTime());
        assertEquals("1700000060000", stored.getEndTime());
        assertEquals("@q1@q2@q3@q4", stored.getCorrectlyAnswered());
        assertEquals("@q5", stored.getWronglyAnswered());
        assertEquals(80, stored.getScore());
        assertEquals(1700000060000L, stored.getTimestamp());
        assertFalse(stored.isUploaded());
        // last() of the exercise's results gives this one record. An unknown exercise id matches
        // nothing.
        assertEquals(80, realm.where(MediaItem.class).equalTo("exerciseId", "exercise-7").findAll().last().getScore());
        assertTrue(realm.where(MediaItem.class).equalTo("exerciseId", "exercise-8").findAll().isEmpty());

        // The listener takes its results through Kotlin's Ref.ObjectRef holder, which here points
        // at the pending results.
        Ref.ObjectRef<RealmResults<MediaItem>> uploaded = new Ref.ObjectRef<>();
        uploaded.element = pending;
        new DownloadTrackerUploadListener(realm, uploaded).onSuccess(null);

        assertTrue(realm.where(MediaItem.class).findAll().isEmpty());
    }

    @Test
    public void pastPaperDownloadIsReadBackWithTheValuesGiven() {
        long before = System.currentTimeMillis();
        // The arguments are subject name, type, size and url. The topic name is not passed, and it
        // reads back as "Past papers".
        realm.executeTransaction(new SavePastPaperTransaction("Mathematics", "past_paper", "2048", "maths-2019.pdf"));

        RealmResults<PdfItem> downloads = realm.where(PdfItem.class).findAll();
        assertEquals(1, downloads.size());
        PdfItem download = downloads.get(0);
        assertEquals("Past papers", download.getTopicName());
        assertEquals("Mathematics", download.getSubjectName());
        assertEquals("past_paper", download.getType());
        assertEquals("2048", download.getSize());
        assertEquals("maths-2019.pdf", download.getUrl());
        assertTrue(download.getCreatedAt() >= before && download.getCreatedAt() <= System.currentTimeMillis());
    }
}

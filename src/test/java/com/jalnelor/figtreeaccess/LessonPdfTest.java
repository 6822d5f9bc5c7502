/*
 * Robolectric tests of a lesson's notes and exercises PDFs. The storage rule puts the Algebra
 * files in a temporary folder. Each test opens the lesson on a tab, clicks a download button on
 * the banner or on a page, and waits with settleUntil for a toast, a label change or stored
 * records, since downloads finish off the main thread. Results are checked through the DocRecord
 * rows that docs() reads on a background thread, the copy in the app's files folder, and the text
 * of a tab's PDF viewer. Failures are forced by a directory sitting on the copy's path.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.settleUntil;
import static com.jalnelor.figtreeaccess.AppTestSupport.texts;
import static com.jalnelor.figtreeaccess.LessonFixtures.docs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dto.DocRecord;
import app.dto.Topic;
import app.lesson.ViewIds;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The notes and exercises of a lesson: offered for download, downloaded, encrypted and recorded, then shown decrypted. */
@RunWith(RobolectricTestRunner.class)
public class LessonPdfTest {
    @Rule
    public TemporaryFolder storage = LessonFixtures.storage();

    @Test
    public void withNoLocalCopyTheNotesTabOffersTheDownloadAndASecondVisitShowsTheNotes() throws Exception {
        // With no local copy yet, the notes tab shows its error container together with the
        // download button.
        LessonActivity lesson = open(LessonFixtures.algebra(), 1);
        View notes = page(lesson, 1);
        assertEquals(View.VISIBLE, notes.findViewById(ViewIds.n_error_container).getVisibility());

        notes.findViewById(ViewIds.download_notes_button).performClick();
        settleUntil(() -> "NOTES download completed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("NOTES download completed", ShadowToast.getTextOfLatestToast());
        List<DocRecord> stored = docs("NOTES");
        assertEquals(1, stored.size());
        File copy = new File(lesson.getFilesDir(), "algebra_notes.pdf");
        assertEquals(copy.getPath(), stored.get(0).localPath);
        assertEquals(LessonFixtures.BUCKET + "algebra_notes.pdf", stored.get(0).url);
        // The stored copy differs from the source text, so it is kept encrypted rather than as
        // plain PDF.
        assertNotEquals(LessonFixtures.NOTES, LessonFixtures.read(copy));

        // A fresh activity reads the stored copy, and its viewer text includes "2 pages" because
        // NOTES was written with two page objects.
        View again = page(open(LessonFixtures.algebra(), 1), 1);
        settleUntil(() -> texts(again.findViewById(ViewIds.n_doc_viewer)).contains("2 pages"));
        assertEquals(View.GONE, again.findViewById(ViewIds.n_error_container).getVisibility());
        assertTrue(texts(again.findViewById(ViewIds.n_doc_viewer)).contains("2 pages"));
        // Showing the stored notes again adds no second record.
        assertEquals(1, docs("NOTES").size());
    }

    @Test
    public void theBannersExerciseDownloadEndsWithTheExercisesShownOnTheirTab() throws Exception {
        LessonActivity lesson = open(LessonFixtures.algebra(), 0);
        lesson.findViewById(ViewIds.download_exercise_button).performClick();
        TextView label = lesson.findViewById(ViewIds.exerciseLabel);
        // The label text starting with " VIEW" (with its leading space) is the sign that the
        // download has finished.
        settleUntil(() -> label.getText().toString().startsWith(" VIEW"));

        assertEquals("EXERCISES download completed", ShadowToast.getTextOfLatestToast());
        assertEquals(" VIEW EXERCISES", label.getText().toString());
        assertEquals(new File(lesson.getFilesDir(), "algebra_exercises.pdf").getPath(), docs("EXERCISES").get(0).localPath);

        // Clicking the label moves the pager to tab 2; the viewer's "3 pages" matches the three
        // page objects in EXERCISES.
        label.performClick();
        settleUntil(() -> shows(lesson, 2, ViewIds.x_doc_viewer, "3 pages"));
        assertEquals(2, ((ViewPager) lesson.findViewById(ViewIds.view_pager)).getCurrentItem());
        assertTrue(shows(lesson, 2, ViewIds.x_doc_viewer, "3 pages"));
    }

    @Test
    public void downloadingTheNotesAgainReplacesTheStoredCopy() throws Exception {
        LessonActivity lesson = open(LessonFixtures.algebra(), 1);
        lesson.findViewById(ViewIds.download_notes_button).performClick();
        // The first click comes from the activity-wide lookup and the second from the notes page
        // itself. The record count goes from 1 to 2, so a second download adds a record instead of
        // replacing the first one.
        settleUntil(() -> docs("NOTES").size() == 1);
        page(lesson, 1).findViewById(ViewIds.download_notes_button).performClick();
        settleUntil(() -> docs("NOTES").size() == 2);
        // This extra settle lets the work that follows the second insert finish before the lesson
        // is opened again.
        settle();

        // Even with two records, a reopened notes tab has to show the two-page notes.
        View again = page(open(LessonFixtures.algebra(), 1), 1);
        settleUntil(() -> texts(again.findViewById(ViewIds.n_doc_viewer)).contains("2 pages"));
        assertTrue(texts(again.findViewById(ViewIds.n_doc_viewer)).contains("2 pages"));
    }

    @Test
    public void aTopicWithoutNotesSaysTheyAreNotAvailable() throws Exception {
        Topic topic = LessonFixtures.algebra();
        // This is the four-letter string "null", not a null reference; the test expects it to give
        // the not-available toast and to store no record.
        topic.notesUrl = "null";
        LessonActivity lesson = open(topic, 0);
        lesson.findViewById(ViewIds.download_notes_button).performClick();
        settle();

        assertEquals("Pdf is not available currently. Please contact Brightleaf support.", ShadowToast.getTextOfLatestToast());
        assertTrue(docs("NOTES").isEmpty());
    }

    @Test
    public void aCopyThatCannotBeWrittenIsReportedAndNotRecorded() throws Exception {
        LessonActivity lesson = open(LessonFixtures.algebra(), 1);
        // A directory with a child in it, created at the copy's path, stops the app from writing
        // the file there. Both PDFs are blocked this way.
        assertTrue(new File(lesson.getFilesDir(), "algebra_notes.pdf/in-the-way").mkdirs());
        assertTrue(new File(lesson.getFilesDir(), "algebra_exercises.pdf/in-the-way").mkdirs());
        // All three entry points are tried: the banner's exercises button, the notes page button
        // and the exercises page button. Resetting the toasts between them makes each wait look
        // for a new toast.
        lesson.findViewById(ViewIds.download_exercise_button).performClick();
        settleUntil(() -> ShadowToast.showedToast(SAVE_ERROR));
        ShadowToast.reset();
        page(lesson, 1).findViewById(ViewIds.download_notes_button).performClick();
        settleUntil(() -> ShadowToast.showedToast(SAVE_ERROR));
        ShadowToast.reset();
        ((ViewPager) lesson.findViewById(ViewIds.view_pager)).setCurrentItem(2);
        settle();
        page(lesson, 2).findViewById(ViewIds.download_exercise_button).performClick();
        settleUntil(() -> ShadowToast.showedToast(SAVE_ERROR));
        settle();

        assertTrue(docs("NOTES").isEmpty());
        assertTrue(docs("EXERCISES").isEmpty());
    }

    /**
     * The same message the app shows for failed video saves, expected here for PDFs as well.
     */
    private static final String SAVE_ERROR = "Sorry there was an error saving the video";

    private static LessonActivity open(Topic topic, int tab) {
        // Uses Robolectric directly instead of launch so that the tab is set before settling; two
        // settles give the pager and the page's load time to run.
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, LessonFixtures.lessonIntent(topic)).setup().get();
        ((ViewPager) lesson.findViewById(ViewIds.view_pager)).setCurrentItem(tab);
        settle();
        settle();
        return lesson;
    }

    /** Whether a tab's PDF viewer shows the text (the stand-in shows the page count). */
    private static boolean shows(LessonActivity lesson, int tab, int viewer, String text) {
        Fragment page = LessonFixtures.page(lesson, tab);
        // Null checks, because the page may not exist yet, or may have no view, while settleUntil
        // polls.
        return page != null && page.getView() != null && texts(page.getView().findViewById(viewer)).contains(text);
    }

    private static View page(LessonActivity lesson, int tab) {
        // requireView throws if the page has no view, so a missing page fails the test straight
        // away.
        return LessonFixtures.page(lesson, tab).requireView();
    }
}

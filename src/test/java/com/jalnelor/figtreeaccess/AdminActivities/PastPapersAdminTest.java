/*
 * Robolectric tests of the past-papers tab and the PdfListActivity it starts for a subject.
 * openMathematicsPapers seeds content, signs in, switches to the tab, checks that Mathematics is
 * the only subject listed and launches the papers screen with the intent the tab started. The
 * tests then check the list order and the viewer a tapped paper starts, and that adding a paper
 * copies the picked file into the StorageFolder's storage directory and writes its record under
 * PAPERS. Blank titles or years are refused before any upload or database write.
 */
package com.jalnelor.figtreeaccess.AdminActivities;

import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.count;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.launchSignedIn;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.pick;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.picked;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.seed;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.row;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.DocRecord;
import app.lesson.ViewIds;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.jalnelor.figtreeaccess.Activities.ViewPdfActivity;
import com.jalnelor.figtreeaccess.AdminAdapters.PdfListActivity;
import com.jalnelor.figtreeaccess.AppTestSupport.StorageFolder;
import com.jalnelor.figtreeaccess.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The past-papers tab: subjects, a subject's papers by year (PdfListActivity), opening one and adding one. */
@RunWith(RobolectricTestRunner.class)
public class PastPapersAdminTest {
    /**
     * The seeded Mathematics papers, p1 of 2021 and p2 of 2023, are stored here.
     */
    private static final String PAPERS = "examboards/zimsec/pastPapers/maths/papers";

    @Rule
    public StorageFolder folder = new StorageFolder();

    @Test
    public void aSubjectsPapersAreListedNewestFirstAndATappedPaperIsFetchedThenOpened() throws Exception {
        // Puts the bytes of the 2023 paper into the storage folder at the path named by its seeded
        // docUrl, so the tapped paper has a file behind it.
        File paper = new File(folder.storage, "Zimsec_Past_Papers/Mathematics/p2023.pdf");
        paper.getParentFile().mkdirs();
        Files.write(paper.toPath(), "%PDF 2023".getBytes(StandardCharsets.UTF_8));
        PdfListActivity papers = openMathematicsPapers();

        assertEquals("Mathematics Past Exam Papers", papers.getSupportActionBar().getTitle().toString());
        RecyclerView list = papers.findViewById(R.id.pdf_recyclerview);
        // Paper 2 of 2023 comes before Paper 1 of 2021, and the titles are shown in upper case.
        assertEquals("PAPER 2", text(row(list, 0), R.id.pep_name));
        assertEquals("2023", text(row(list, 0), R.id.year_label));
        assertEquals("PAPER 1", text(row(list, 1), R.id.pep_name));
        // The test taps, settles, then taps the same row again; only after the second tap is a
        // viewer start expected.
        row(list, 0).performClick();
        settle();
        row(list, 0).performClick();

        Intent viewer = shadowOf(papers).getNextStartedActivity();
        assertEquals(ViewPdfActivity.class.getName(), viewer.getComponent().getClassName());
        // The DocRecord passed to the viewer keeps the stored title "Paper 2", not the upper-cased
        // label.
        assertEquals("Paper 2", ((DocRecord) viewer.getParcelableExtra("past_paper")).title);
    }

    @Test
    public void anAddedPaperIsUploadedAndWrittenUnderTheSubjectsPapersWithItsYearAsANumber() throws Exception {
        PdfListActivity papers = openMathematicsPapers();
        papers.findViewById(R.id.fab).performClick();
        // The add button starts the file picker with request code 569.
        pick(papers, 569, picked(folder.getRoot(), "maths_2024.pdf", "%PDF 2024"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The upload dialog's prompt names the picked file.
        assertEquals("maths_2024.pdf", text(dialog.getWindow().getDecorView(), R.id.paper_upload_prompt));
        ((EditText) dialog.findViewById(R.id.paper_title_input)).setText(" Paper 1 ");
        ((EditText) dialog.findViewById(R.id.paper_year_input)).setText("2024");
        dialog.findViewById(R.id.submit_paper_button).performClick();
        settle();

        assertEquals("Uploaded successfully.", ShadowToast.getTextOfLatestToast());
        // The progress arc reads 100 once the upload has finished.
        assertEquals(100, ((ArcProgress) dialog.findViewById(R.id.upload_paper_progress)).getProgress());
        // The picked bytes now sit in storage under the Mathematics past-papers folder with the
        // file's own name.
        assertEquals("%PDF 2024", new String(Files.readAllBytes(
                new File(folder.storage, "Zimsec_Past_Papers/Mathematics/maths_2024.pdf").toPath()), StandardCharsets.UTF_8));
        DataSnapshot added = null;
        for (DataSnapshot paper : read(PAPERS).getChildren()) {
            // The seeded keys p1 and p2 do not start with "-", so the key that does is taken as
            // the newly written paper.
            if (paper.getKey().startsWith("-")) {
                added = paper;
            }
        }
        // The year typed as the text "2024" is stored as a number, read back as a Long.
        assertEquals(2024L, added.child("year").getValue());
        assertEquals("Paper 1", added.child("title").getValue());
        assertEquals("gs://stand-in.appspot.com/Zimsec_Past_Papers/Mathematics/maths_2024.pdf", added.child("docUrl").getValue());
    }

    @Test
    public void theYearTakesDigitsOnlyAndABlankTitleOrYearIsRefused() throws Exception {
        PdfListActivity papers = openMathematicsPapers();
        papers.findViewById(R.id.fab).performClick();
        pick(papers, 569, picked(folder.getRoot(), "maths_2024.pdf", "%PDF 2024"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText year = dialog.findViewById(R.id.paper_year_input);
        // Typing 2, 0, the letter O, 2, minus and 4 leaves "2024", because the field drops the
        // letter and the minus sign.
        for (int key : new int[]{KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_4}) {
            year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("2024", year.getText().toString());

        ((EditText) dialog.findViewById(R.id.paper_title_input)).setText("  ");
        dialog.findViewById(R.id.submit_paper_button).performClick();
        settle();
        assertEquals("Make sure all fields are not empty", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the next assertion proves a second, fresh refusal toast.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.paper_title_input)).setText("Paper 1");
        // A year of a single space is refused the same way.
        year.setText(" ");
        dialog.findViewById(R.id.submit_paper_button).performClick();
        settle();
        assertEquals("Make sure all fields are not empty", ShadowToast.getTextOfLatestToast());
        // Neither refused submit uploaded the file or added a paper, so the two seeded papers
        // remain.
        assertFalse(new File(folder.storage, "Zimsec_Past_Papers/Mathematics/maths_2024.pdf").exists());
        assertEquals(2, count(read(PAPERS).getChildren()));
    }

    /** The past-papers tab's Mathematics, tapped: the papers screen as that starts it. */
    private static PdfListActivity openMathematicsPapers() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        ((BottomNavigationView) admin.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_admin_past_papers);
        settle();
        RecyclerView subjects = admin.findViewById(ViewIds.explore_subject_recyclerview);
        // English has no past-papers entry in the seed, so Mathematics is the only subject listed,
        // shown in upper case.
        assertEquals(1, subjects.getAdapter().getItemCount());
        assertEquals("MATHEMATICS", text(row(subjects, 0), R.id.pep_subject_name));
        row(subjects, 0).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(PdfListActivity.class.getName(), next.getComponent().getClassName());
        return launch(PdfListActivity.class, next);
    }
}

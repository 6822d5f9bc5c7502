/*
 * Tests the past-papers tab end to end. Setup writes a two-page PDF into the storage folder and
 * seeds examboards/zimsec/pastPapers with a mathematics and an english subject. Tab tests tap
 * subjects and rows, then check that a download leaves an encrypted file plus a DocRecord in
 * DatabaseHolder's docDao. Viewer tests build a downloaded paper directly with the Crypto helper
 * and open ViewPdfActivity. They cover the gate on the expiration_status pref, the
 * SubscriptionActivity round trip and deletion. The database is closed after every test.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.beforeMainScreen;
import static com.jalnelor.figtreeaccess.AppTestSupport.closeDatabase;
import static com.jalnelor.figtreeaccess.AppTestSupport.fragment;
import static com.jalnelor.figtreeaccess.AppTestSupport.icon;
import static com.jalnelor.figtreeaccess.AppTestSupport.inBackground;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.map;
import static com.jalnelor.figtreeaccess.AppTestSupport.pref;
import static com.jalnelor.figtreeaccess.AppTestSupport.putPref;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.settleUntil;
import static com.jalnelor.figtreeaccess.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.SubjectPapersFragment;
import app.download2.DatabaseHolder;
import app.dto.DocRecord;
import app.lesson.ViewIds;
import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity;
import com.jalnelor.figtreeaccess.AppTestSupport.StorageFolder;
import com.jalnelor.figtreeaccess.Activities.ViewPdfActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.course.PaperRowClickListener;

/** The past-papers tab: subjects, a subject's papers, download, the viewer behind the subscription gate, delete. */
@RunWith(RobolectricTestRunner.class)
public class PastPapersTest {
    /** A two-page PDF, as the viewer counts pages where Android's renderer cannot run. */
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
            + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";
    /**
     * After the bucket, the path matches the file seed writes; the other papers' urls are made
     * from it by replace, and their files are never written.
     */
    private static final String PAPER_URL = "gs://stand-in.appspot.com/Zimsec_Past_Papers/Mathematics/maths_2022_paper1.pdf";

    @Rule
    public StorageFolder folder = new StorageFolder();
    private Context context;

    @Before
    public void seed() throws Exception {
        context = RuntimeEnvironment.getApplication();
        beforeMainScreen();
        // ISO_8859_1 maps each char to one byte, so the text and byte comparisons below round-trip
        // exactly.
        File paper = new File(folder.storage, "Zimsec_Past_Papers/Mathematics/maths_2022_paper1.pdf");
        paper.getParentFile().mkdirs();
        Files.write(paper.toPath(), PDF.getBytes(StandardCharsets.ISO_8859_1));
        // Paper keys such as -Nn1 become the records' topicIds; mathematics has a 2022 and a 2023
        // paper, english one.
        FirebaseDatabase.getInstance().getReference("examboards/zimsec/pastPapers").setValue(map(
                "mathematics", map("subjectName", "Mathematics", "papers", map(
                        "-Nn1", map("title", "November Paper 1", "year", 2022L, "docUrl", PAPER_URL),
                        "-Nn2", map("title", "June Paper 2", "year", 2023L, "docUrl", PAPER_URL.replace("2022_paper1", "2023_paper2")))),
                "english", map("subjectName", "English", "papers", map(
                        "-Nn3", map("title", "November Paper 1", "year", 2023L, "docUrl", PAPER_URL.replace("Mathematics/maths", "English/english"))))));
    }

    @After
    public void closeTheDatabase() {
        // closeDatabase runs after every test, including those that never touched it.
        closeDatabase();
    }

    @Test
    public void thePastPapersTabShowsTheSubjectsAndATapShowsThatSubjectsPapersNewestFirst() {
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = pastPapersTab();

        RecyclerView subjects = main.findViewById(ViewIds.explore_subject_recyclerview);
        // in the order of their keys, as the server gives them
        assertEquals(List.of("ENGLISH", "MATHEMATICS"), texts(subjects));
        // Index 1 is mathematics, since english sorts first by key.
        subjects.getChildAt(1).performClick();
        // Waits for the sheet to exist and both mathematics papers to be bound.
        settleUntil(() -> papers(main) != null && papers(main).getChildCount() == 2);

        View sheet = fragment(main, SubjectPapersFragment.class).requireView();
        assertEquals("Mathematics", ((TextView) sheet.findViewById(ViewIds.sub_label)).getText().toString());
        // texts gives each row's title in upper case, then its year; 2023 comes before 2022.
        assertEquals(List.of("JUNE PAPER 2", "2023", "NOVEMBER PAPER 1", "2022"), texts(papers(main)));
    }

    @Test
    public void aPaperNotOnTheDeviceDownloadsEncryptedOnTapAndThenOpensInTheViewer() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = pastPapersTab();
        ((RecyclerView) main.findViewById(ViewIds.explore_subject_recyclerview)).getChildAt(1).performClick();
        // the row shows the download icon from its layout on; its tap downloads once its own lookup found no copy
        settleUntil(() -> papers(main) != null && statusIcon(papers(main).getChildAt(1)) == R.drawable.ic_cloud_download_black_24dp
                && shadowOf(papers(main).getChildAt(1)).getOnClickListener() instanceof PaperRowClickListener);

        // Row 1 is November Paper 1 (-Nn1), the only mathematics paper whose file exists in
        // storage.
        papers(main).getChildAt(1).performClick();
        // The status icon switching to paper_icon marks the finished download.
        settleUntil(() -> statusIcon(papers(main).getChildAt(1)) == R.drawable.paper_icon);

        File saved = new File(context.getFilesDir(), "maths_2022_paper1.pdf");
        // The saved bytes lack the plain "/Type /Page" text but decrypt to the exact PDF, so the
        // paper is stored encrypted.
        assertFalse(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("/Type /Page"));
        assertEquals(PDF, new String(decrypt(saved), StandardCharsets.ISO_8859_1));
        // As with every DAO call here, the lookup runs through inBackground, which returns its
        // result.
        List<DocRecord> rows = inBackground(() -> DatabaseHolder.getDatabase(context).docDao().findByTopicAndType("-Nn1", "past_paper"));
        assertEquals(saved.getPath(), rows.get(0).localPath);
        assertEquals("November Paper 1 saved.", ShadowToast.getTextOfLatestToast());
        // the other paper is still only offered for download
        assertEquals(R.drawable.ic_cloud_download_black_24dp, statusIcon(papers(main).getChildAt(0)));

        // Tapped again, the same row opens the viewer with the stored record's docId and
        // localPath.
        papers(main).getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPdfActivity.class.getName(), viewer.getComponent().getClassName());
        DocRecord opened = viewer.getParcelableExtra("past_paper");
        assertEquals(rows.get(0).docId, opened.docId);
        assertEquals(saved.getPath(), opened.localPath);
    }

    @Test
    public void withAnActiveSubscriptionTheViewerDecryptsThePaperAndShowsIt() throws Exception {
        // The pref is set directly, without running MainActivity.
        putPref("expiration_status", "active");
        ViewPdfActivity viewer = open(downloadedPaper());

        // "2 pages" is what the viewer's PDFView shows for this two-page file in the test.
        assertEquals("2 pages", shownPaper(viewer));
        assertEquals("November Paper 1", viewer.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anExpiredSubscriptionAsksToSubscribeAndThePaperShowsOnceTheServerHasActivatedTheAccount() throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000002");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Token "0" is a time long past, so the account reads as expired.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/token").setValue("0");
        // MainActivity runs so it copies the server token into prefs and marks the status expired
        // before the viewer opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        settleUntil(() -> "0".equals(pref("subcription_token")));
        assertEquals("expired", pref("expiration_status"));
        ViewPdfActivity viewer = open(downloadedPaper());

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Subscription"));
        // While the prompt is up, the viewer shows no paper.
        assertEquals(null, shownPaper(viewer));
        // The positive button starts SubscriptionActivity for a result with request code 9087.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ShadowActivity.IntentForResult asked = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(9087, asked.requestCode);
        assertEquals(SubscriptionActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The subscription screen is built from the very intent the viewer sent.
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, asked.intent).setup().get();
        // the server's admin activates the account once the payment is in
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/token")
                .setValue(String.valueOf(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000));
        // Waits until the new token has turned the pref to active.
        settleUntil(() -> "active".equals(pref("expiration_status")));
        // the stepper's back button on its first step leaves the wizard
        ViewGroup stepper = subscription.findViewById(ViewIds.stepper_layout);
        ((ViewGroup) stepper.getChildAt(2)).getChildAt(0).performClick();
        assertEquals("active", shadowOf(subscription).getResultIntent().getStringExtra("sub_status"));
        // The subscription's result is handed to the viewer by hand, because Robolectric does not
        // route results between activities.
        shadowOf(viewer).receiveResult(asked.intent, shadowOf(subscription).getResultCode(), shadowOf(subscription).getResultIntent());
        settleUntil(() -> shownPaper(viewer) != null);

        assertEquals("2 pages", shownPaper(viewer));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRecordAndClosesTheViewer() throws Exception {
        putPref("expiration_status", "active");
        DocRecord paper = downloadedPaper();
        ViewPdfActivity viewer = open(paper);

        // clickMenuItem runs the viewer's delete menu item, which asks for confirmation first.
        shadowOf(viewer).clickMenuItem(ViewIds.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Delete Pdf"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion ends with the viewer finishing.
        settleUntil(viewer::isFinishing);

        assertEquals("Pdf Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(paper.localPath).exists());
        // The record is gone from the database as well as the file.
        assertTrue(inBackground(() -> DatabaseHolder.getDatabase(context).docDao().findByDocId(paper.docId)).isEmpty());
    }

    @Test
    public void deleteWithNoLocalFileSaysSo() throws Exception {
        putPref("expiration_status", "active");
        DocRecord paper = downloadedPaper();
        // Only the record passed to the viewer loses its path; the database row and the file keep
        // theirs.
        paper.localPath = null;
        ViewPdfActivity viewer = open(paper);

        shadowOf(viewer).clickMenuItem(ViewIds.action_delete);

        assertEquals("No pdf to delete", ShadowToast.getTextOfLatestToast());
        // With nothing to delete, the viewer stays open.
        assertFalse(viewer.isFinishing());
    }

    /**
     * Opens the main screen and switches to the past-papers tab, returning once both subjects are
     * bound.
     */
    private MainActivity pastPapersTab() {
        MainActivity main = launch(MainActivity.class);
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(ViewIds.nav_view)
                .setSelectedItemId(ViewIds.navigation_past_papers);
        settleUntil(() -> ((RecyclerView) main.findViewById(ViewIds.explore_subject_recyclerview)).getChildCount() == 2);
        return main;
    }

    private static RecyclerView papers(MainActivity main) {
        SubjectPapersFragment sheet = fragment(main, SubjectPapersFragment.class);
        // Returns null until the sheet exists and has a view, so the waits can poll it safely.
        return sheet == null || sheet.getView() == null ? null : sheet.requireView().findViewById(ViewIds.month_list);
    }

    private static int statusIcon(View row) {
        // A missing row gives 0, which never equals a drawable resource id.
        return row == null ? 0 : icon(row, ViewIds.status_view);
    }

    /** A paper as the download leaves it: the encrypted file and its PdfDoc row. */
    private DocRecord downloadedPaper() throws Exception {
        // The file is encrypted with the same key chain and entity the viewer decrypts with, so it
        // matches what a download leaves.
        Crypto crypto = new Crypto();
        File file = new File(context.getFilesDir(), "maths_2022_paper1.pdf");
        Files.write(file.toPath(), crypto.encrypt(PDF.getBytes(StandardCharsets.ISO_8859_1)));
        DocRecord paper = new DocRecord();
        paper.title = "November Paper 1";
        paper.type = "past_paper";
        paper.year = 2022L;
        paper.url = PAPER_URL;
        paper.topicId = "-Nn1";
        paper.localPath = file.getPath();
        // insertDoc returns the new row id as a long; it is narrowed to the int docId.
        paper.docId = (int) (long) inBackground(() -> DatabaseHolder.getDatabase(context).docDao().insertDoc(paper));
        return paper;
    }

    private ViewPdfActivity open(DocRecord paper) {
        Intent intent = new Intent(context, ViewPdfActivity.class).putExtra("past_paper", paper);
        return launch(ViewPdfActivity.class, intent);
    }

    /** The text the viewer's PDFView shows (its page count here), or null while it shows nothing. */
    private static String shownPaper(ViewPdfActivity viewer) {
        PDFView pdf = viewer.findViewById(ViewIds.x_doc_viewer);
        // Null when the view is absent, hidden or has no children.
        if (pdf == null || pdf.getVisibility() != View.VISIBLE || pdf.getChildCount() == 0) {
            return null;
        }
        List<String> shown = texts(pdf);
        // When there are children but no text, "rendered" still marks the paper as shown.
        return shown.isEmpty() ? "rendered" : shown.get(0);
    }

    private byte[] decrypt(File file) throws Exception {
        return new Crypto().decrypt(Files.readAllBytes(file.toPath()));
    }

    /** The app's key chain and entity. */
    private final class Crypto {
        /**
         * Keys come from a SharedPrefsBackedKeyChain with 256-bit keys over the test's context, so
         * files written here decrypt in the viewer and downloaded files decrypt here.
         */
        private final com.facebook.crypto.Crypto crypto = AndroidConceal.get()
                .createDefaultCrypto(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256));

        byte[] encrypt(byte[] plain) throws Exception {
            // The entity must be the same on both sides for decryption to succeed.
            return crypto.encrypt(plain, Entity.create("avton"));
        }

        byte[] decrypt(byte[] cipher) throws Exception {
            return crypto.decrypt(cipher, Entity.create("avton"));
        }
    }
}

/*
 * Drives one past-paper download from the subject dialog's row to its end. The storage folder
 * holds the PDF, a subscriber is set up, and a stale copy without a record sits in the files
 * directory. Selecting a subject opens a DialogFragment listing its docs; tapping the row
 * downloads. The test waits for a "Download Finished" notification, then checks the row, the file
 * size, and that a second tap opens ViewPdfActivity with the paper.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.fragment;
import static com.jalnelor.figtreeaccess.AppTestSupport.row;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.DocRecord;
import app.dto.Subject;
import app.lesson.ViewIds;
import com.jalnelor.figtreeaccess.Activities.ViewPdfActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A past paper's row download ends in its finishing step: the notification finished, the row's progress bar gone, a tap opening the paper. */
@RunWith(RobolectricTestRunner.class)
public class PaperDownloadTest {
    /**
     * LessonFixtures.storage() gives the temporary folder that paper files are laid out under.
     */
    @Rule
    public TemporaryFolder folder = LessonFixtures.storage();

    @Test
    public void aDownloadedPaperRowLosesItsProgressBarAndOpensThePaper() throws Exception {
        // The path matches the url's object path after the bucket part, so the download finds this
        // file.
        File papers = new File(folder.getRoot(), "Zimsec_Past_Papers/Mathematics");
        papers.mkdirs();
        LessonFixtures.write(new File(papers, "maths_2022_paper1.pdf"), LessonFixtures.pdf(4));
        LessonFixtures.subscriber(24 * 60 * 60 * 1000L);
        MainActivity main = AppTestSupport.mainScreen();

        DocRecord paper = new DocRecord();
        paper.title = "Paper 1";
        paper.year = 2022L;
        paper.type = "past_paper";
        paper.topicId = "-paper1";
        paper.url = "gs://stand-in.appspot.com/Zimsec_Past_Papers/Mathematics/maths_2022_paper1.pdf";
        Subject subject = new Subject();
        subject.title = "Mathematics";
        subject.docs = new ArrayList<>();
        subject.docs.add(paper);
        // onSubjectSelected shows the subject's docs in a DialogFragment, which fragment(main,
        // DialogFragment.class) finds below.
        main.onSubjectSelected(subject);
        settle();
        RecyclerView list = fragment(main, DialogFragment.class).requireView().findViewById(ViewIds.month_list);
        // a copy left from an earlier download, with no record: the new download is written in its place
        LessonFixtures.write(new File(main.getFilesDir(), "maths_2022_paper1.pdf"), "stale");
        row(list, 0).performClick();
        // Waits until the finished notification appears, with finished polling the notification
        // manager.
        settleUntil(() -> finished(main));

        assertTrue(finished(main));
        ViewGroup container = row(list, 0).findViewById(ViewIds.pep_container);
        // pep_container may hold several children; every ProgressBar among them must be gone.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ProgressBar) {
                assertEquals(View.GONE, container.getChildAt(i).getVisibility());
            }
        }
        // The status view stays visible once the download is done.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(ViewIds.status_view).getVisibility());
        // The file is now longer than the 5-byte "stale" text, so the download wrote over the old
        // copy.
        assertTrue(new File(main.getFilesDir(), "maths_2022_paper1.pdf").length() > "stale".length());

        row(list, 0).performClick();
        // With the paper on the device, a tap opens the viewer instead of downloading, carrying
        // the DocRecord as "past_paper".
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("-paper1", ((DocRecord) open.getParcelableExtra("past_paper")).topicId);
    }

    /** Whether the paper's download notification says it finished. */
    private static boolean finished(MainActivity main) {
        // Scans every posted notification. String.valueOf turns a missing text into "null", so the
        // check does not throw.
        for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Download Finished".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }
}

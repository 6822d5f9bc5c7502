/*
 * Drives AddVideoActivity, which is opened for the algebra topic with edit option 0. A file is
 * made in the rule's folder, picked, given a position and title, and submitted. The test then
 * reads back the uploaded file under folder.storage and the records under ALGEBRA + "/videos". The
 * topic already holds a video keyed "v1", so added records are found by any other key and counts
 * include it. The first test runs two uploads: the success dialog's positive button resets the
 * form, and its negative button closes the screen.
 */
package com.jalnelor.figtreeaccess.AdminActivities;

import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.ALGEBRA;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.count;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.openForAlgebra;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.pick;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.picked;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.firebase.database.DataSnapshot;
import com.jalnelor.figtreeaccess.Activities.AddVideoActivity;
import com.jalnelor.figtreeaccess.AppTestSupport.StorageFolder;
import com.jalnelor.figtreeaccess.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a lesson video to a topic: edit option 0 of the content tab opens AddVideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddVideoActivityTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own StorageFolder. Picked
     * files are made under getRoot(), and uploaded copies land under folder.storage.
     */
    @Rule
    public StorageFolder folder = new StorageFolder();

    @Test
    public void aPickedVideoIsUploadedAndListedUnderTheTopicThenNextResetsTheFormAndCloseFinishes() throws Exception {
        AddVideoActivity screen = openForAlgebra(0, AddVideoActivity.class);
        // The prompt is clicked before pick delivers the file. The prompt's text then changes to
        // the picked file's name.
        screen.findViewById(R.id.upload_prompt).performClick();
        pick(screen, 600, picked(folder.getRoot(), "factorising.mp4", "video bytes"));
        assertEquals("factorising.mp4", text(screen.getWindow().getDecorView(), R.id.upload_prompt));
        ((EditText) screen.findViewById(R.id.video_position)).setText("3");
        ((EditText) screen.findViewById(R.id.video_title_input)).setText(" Factorising ");
        screen.findViewById(R.id.submit_video_button).performClick();
        settle();

        // The upload is stored at "Zimsec_Algebra/" plus the picked file name, below the storage
        // root.
        assertEquals("video bytes", new String(Files.readAllBytes(new File(folder.storage, "Zimsec_Algebra/factorising.mp4").toPath()), StandardCharsets.UTF_8));
        DataSnapshot added = null;
        // Skipping the seeded "v1" leaves only the record this single upload wrote.
        for (DataSnapshot video : read(ALGEBRA + "/videos").getChildren()) {
            if (!"v1".equals(video.getKey())) {
                added = video;
            }
        }
        // The position typed as "3" is stored as a number. A Firebase snapshot returns whole
        // numbers as Long, so the expected value is 3L.
        assertEquals(3L, added.child("position").getValue());
        assertEquals("Factorising", added.child("videoTitle").getValue());
        assertEquals("gs://stand-in.appspot.com/Zimsec_Algebra/factorising.mp4", added.child("videoUrl").getValue());
        // The arc progress reads 100 once the upload has completed.
        assertEquals(100, ((ArcProgress) screen.findViewById(R.id.video_upload_progress)).getProgress());
        List<Notification> notifications = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the latest posted notification is checked, and its text must say the upload
        // finished.
        assertEquals("Upload Finished", notifications.get(notifications.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upload Successful", shadowOf(done).getTitle().toString());

        // The positive button starts another upload. It empties both fields, restores the prompt
        // text, hides the progress arc and shows the submit button again.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.video_position));
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.video_title_input));
        assertEquals("Click here to upload video.", text(screen.getWindow().getDecorView(), R.id.upload_prompt));
        assertEquals(View.GONE, screen.findViewById(R.id.video_upload_progress).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submit_video_button).getVisibility());

        screen.findViewById(R.id.upload_prompt).performClick();
        pick(screen, 600, picked(folder.getRoot(), "expanding.mp4", "more video bytes"));
        ((EditText) screen.findViewById(R.id.video_position)).setText("4");
        ((EditText) screen.findViewById(R.id.video_title_input)).setText("Expanding");
        screen.findViewById(R.id.submit_video_button).performClick();
        settle();
        // The negative button of the second success dialog finishes the screen instead of
        // resetting the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // Three records: the seeded "v1" plus the two uploads made in this test.
        assertEquals(3, count(read(ALGEBRA + "/videos").getChildren()));
    }

    @Test
    public void withoutAPositionOrATitleNothingIsUploaded() throws Exception {
        AddVideoActivity screen = openForAlgebra(0, AddVideoActivity.class);
        // The submit button starts out invisible, before any file is picked.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.submit_video_button).getVisibility());
        screen.findViewById(R.id.upload_prompt).performClick();
        pick(screen, 600, picked(folder.getRoot(), "factorising.mp4", "video bytes"));
        ((EditText) screen.findViewById(R.id.video_title_input)).setText("Factorising");
        screen.findViewById(R.id.submit_video_button).performClick();
        settle();
        // This first attempt has a title but no position.
        assertEquals("Please make sure all fields are not empty", ShadowToast.getTextOfLatestToast());
        // Resetting clears the earlier toast text. The next check then can only see a toast from
        // the second click, which has a position but an empty title.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.video_position)).setText("3");
        ((EditText) screen.findViewById(R.id.video_title_input)).setText("");
        screen.findViewById(R.id.submit_video_button).performClick();
        settle();

        assertEquals("Please make sure all fields are not empty", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt uploaded the file or wrote a record, so only the seeded "v1"
        // remains.
        assertFalse(new File(folder.storage, "Zimsec_Algebra/factorising.mp4").exists());
        assertEquals(1, count(read(ALGEBRA + "/videos").getChildren()));
    }
}

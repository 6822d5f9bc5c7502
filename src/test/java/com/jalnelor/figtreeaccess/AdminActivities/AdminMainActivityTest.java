/*
 * Robolectric tests drive the admin screen through its views, dialogs and bottom tabs, then check
 * what it writes to the test database, what it lists and which screens it starts. Most tests seed
 * content with seed(), sign in with launchSignedIn(), act through clicks, and call settle() after
 * each action before asserting. Results are read back with read() from the database or from the
 * rendered rows and dialogs. The private helpers open the add-topic dialog through a subject row's
 * long-press menu, collect stored subject names in sorted order, and count notification lists
 * across the fragment tree.
 */
package com.jalnelor.figtreeaccess.AdminActivities;

import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.ALGEBRA;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.SUBJECTS;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.chooseEditOption;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.count;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.launchSignedIn;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.pick;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.picked;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.seed;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.shownTab;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.topicRow;
import static com.jalnelor.figtreeaccess.AppTestSupport.map;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.row;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static com.jalnelor.figtreeaccess.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.adapters.TopicAdapter;
import app.download.NotificationFragment;
import app.dto.Topic;
import app.lesson.ViewIds;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.jalnelor.figtreeaccess.AdminActivities.ui.content.ContentFragment;
import com.jalnelor.figtreeaccess.AdminActivities.ui.dashboard.DashboardFragment;
import com.jalnelor.figtreeaccess.AdminActivities.ui.exam.PastPaperSubjectAdminFragment;
import com.jalnelor.figtreeaccess.AppTestSupport.StorageFolder;
import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin screen: its sign-in gate, its tabs, the content tab (subjects, topics, their edit options) and the notifications tab. */
@RunWith(RobolectricTestRunner.class)
public class AdminMainActivityTest {
    /**
     * The rule's root folder holds the files handed to the file picker, and its newFile() gives
     * the target that the notes URL is downloaded into.
     */
    @Rule
    public StorageFolder folder = new StorageFolder();

    @Test
    public void withNoAdminSignedInTheEmailSignInIsAskedForAndACancelledOneIsToasted() {
        // Built directly with no admin signed in, so the screen has to start the sign-in flow
        // itself; setup() carries the activity through creation to a resumed state.
        AdminMainActivity admin = Robolectric.buildActivity(AdminMainActivity.class).setup().get();

        // The sign-in screen is started for a result, so its action, request code and provider
        // list can be checked on the recorded intent.
        ShadowActivity.IntentForResult signIn = shadowOf(admin).getNextStartedActivityForResult();
        assertEquals(AuthUI.SIGN_IN, signIn.intent.getAction());
        assertEquals(943, signIn.requestCode);
        // The only provider asked for is "password", which is the email sign-in.
        assertEquals(Arrays.asList("password"), signIn.intent.getStringArrayListExtra("providers"));
        // A cancelled result with no data intent is enough to produce the failure toast.
        shadowOf(admin).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Operation unsuccessful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBottomNavigationShowsTheContentNotificationsAndPastPapersTabs() {
        AdminMainActivity admin = launchSignedIn();
        BottomNavigationView tabs = admin.findViewById(R.id.nav_view);

        // Unlike the unsigned case above, nothing at all is started, so a signed-in admin is not
        // sent to sign-in.
        assertNull(shadowOf(admin).getNextStartedActivity());
        assertTrue(shownTab(admin) instanceof ContentFragment);
        assertEquals("Content", admin.getSupportActionBar().getTitle().toString());
        tabs.setSelectedItemId(R.id.navigation_admin_notifications);
        // Each tab switch is followed by settle() before shownTab is read, so the navigation
        // change is in place.
        settle();
        assertTrue(shownTab(admin) instanceof DashboardFragment);
        assertEquals("Notifications", admin.getSupportActionBar().getTitle().toString());
        tabs.setSelectedItemId(R.id.navigation_admin_past_papers);
        settle();
        assertTrue(shownTab(admin) instanceof PastPaperSubjectAdminFragment);
    }

    @Test
    public void theContentTabListsTheSubjectsAndATapOpensASubjectsTopicsInPositionOrder() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        RecyclerView subjects = admin.findViewById(ViewIds.admin_subject_recyclerview);

        // English sits at row 0 and Mathematics at row 1.
        assertEquals("English", text(row(subjects, 0), R.id.subjectTitle));
        View maths = row(subjects, 1);
        assertEquals("Mathematics", text(maths, R.id.subjectTitle));
        RecyclerView topics = maths.findViewById(R.id.topicsRecycler);
        // A subject's topics stay hidden until its row is tapped.
        assertEquals(View.GONE, topics.getVisibility());
        maths.performClick();
        assertEquals(View.VISIBLE, topics.getVisibility());
        // Algebra and Geometry show their topicPosition values, 1 and 2, as their numbers.
        assertEquals("Algebra", text(row(topics, 0), ViewIds.topic_title));
        assertEquals("1", text(row(topics, 0), ViewIds.topic_number));
        assertEquals("Geometry", text(row(topics, 1), ViewIds.topic_title));
        assertEquals("2", text(row(topics, 1), ViewIds.topic_number));

        // Adding Art while Mathematics is expanded pushes the rows down, so row 1 now holds
        // English; it shows collapsed, which means the expanded state is not left on the row
        // position.
        FirebaseDatabase.getInstance().getReference(SUBJECTS + "/art").setValue(map("subjectName", "Art"));
        settle();
        View english = row(subjects, 1);
        assertEquals("English", text(english, R.id.subjectTitle));
        assertEquals(View.GONE, english.findViewById(R.id.topicsRecycler).getVisibility());
    }

    @Test
    public void aNewSubjectIsSavedUnderANewKeyAndListed() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        admin.findViewById(ViewIds.admin_add_subject_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.subject_input)).setText(" History ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Sorted names, so the check does not depend on the key the new subject gets; the stored
        // name is "History" with no spaces.
        assertEquals(Arrays.asList("English", "History", "Mathematics"), subjectNames());
        // The toast is the untrimmed input " History " followed by " saved successfully.", which
        // is why it holds two spaces.
        assertEquals(" History  saved successfully.", ShadowToast.getTextOfLatestToast());
        RecyclerView subjects = admin.findViewById(ViewIds.admin_subject_recyclerview);
        List<String> listed = new ArrayList<>();
        // History's row position is not fixed here, so the first three rows are collected and
        // searched.
        for (int position = 0; position < 3; position++) {
            listed.add(text(row(subjects, position), R.id.subjectTitle));
        }
        assertTrue(listed.toString(), listed.contains("History"));
    }

    @Test
    public void aLongPressedSubjectGetsTheNewTopicWithItsPositionAsANumber() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        RecyclerView subjects = admin.findViewById(ViewIds.admin_subject_recyclerview);
        // Row 1 is Mathematics, so the topic lands under maths.
        AlertDialog dialog = addTopicDialog(row(subjects, 1));
        ((EditText) dialog.findViewById(R.id.topic_input)).setText("Statistics");
        ((EditText) dialog.findViewById(R.id.topic_position)).setText("3");
        ((EditText) dialog.findViewById(R.id.topic_description_input)).setText("Mean, median and mode");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        DataSnapshot topics = read(SUBJECTS + "/maths/topics");
        // Three children: the two seeded topics plus the new one under a key the test cannot know,
        // so it is found by its title.
        assertEquals(3, count(topics.getChildren()));
        DataSnapshot added = null;
        for (DataSnapshot topic : topics.getChildren()) {
            if ("Statistics".equals(topic.child("title").getValue())) {
                added = topic;
            }
        }
        // The position typed as the text "3" is stored as a number, which the database returns as
        // a Long.
        assertEquals(3L, added.child("topicPosition").getValue());
        assertEquals("Mean, median and mode", added.child("description").getValue());
        assertEquals("Statistics saved successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewOpensTheTopicInTheLessonScreenAndEditOffersItsFourOptions() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        View algebra = topicRow(admin, 0);
        // The view button starts the lesson screen directly with a Topic parcelable.
        algebra.findViewById(ViewIds.view_content).performClick();

        Intent lesson = shadowOf(admin).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        Topic topic = lesson.getParcelableExtra("topic");
        // The Topic carries the topic's key and its subject's key, plus the seeded video under its
        // lessonTitle.
        assertEquals("t-alg", topic.topicId);
        assertEquals("maths", topic.subjectId);
        assertEquals("Solving equations", topic.videos.get(0).lessonTitle);
        algebra.findViewById(ViewIds.edit_content).performClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Four options; indexes 1 and 2 are the notes and exercises uploads the next test uses.
        assertEquals(4, options.getAdapter().getCount());
        assertEquals("Add video", options.getAdapter().getItem(0).toString());
        assertEquals("Add assessment", options.getAdapter().getItem(3).toString());
    }

    @Test
    public void notesAndExercisesPdfsAreUploadedAndTheTopicPointsAtThemForTheLessonsDownload() throws Exception {
        seed();
        AdminMainActivity admin = launchSignedIn();

        // Option 1 starts the file picker with request code 567 and option 2 with 568, which
        // pick() checks.
        chooseEditOption(topicRow(admin, 0), 1);
        pick(admin, 567, picked(folder.getRoot(), "algebra_notes.pdf", "notes"));
        // The confirmation dialog shows the picked file's name as its message before anything is
        // uploaded.
        assertEquals("algebra_notes.pdf", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        chooseEditOption(topicRow(admin, 0), 2);
        pick(admin, 568, picked(folder.getRoot(), "algebra_exercises.pdf", "exercises"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Uploaded successfully.", ShadowToast.getTextOfLatestToast());
        String notesUrl = (String) read(ALGEBRA + "/notesUrl").getValue();
        String exerciseUrl = (String) read(ALGEBRA + "/exerciseUrl").getValue();
        // Both URLs put the picked file's name under the same Algebra storage folder as the seeded
        // video URL.
        assertEquals("gs://stand-in.appspot.com/Zimsec_Algebra/algebra_notes.pdf", notesUrl);
        assertEquals("gs://stand-in.appspot.com/Zimsec_Algebra/algebra_exercises.pdf", exerciseUrl);
        // the lesson screen downloads them by these URLs
        File downloaded = folder.newFile();
        // Downloading by the stored notes URL gives back the picked bytes "notes", showing the
        // file was stored where the topic now points.
        FirebaseStorage.getInstance().getReferenceFromUrl(notesUrl).getFile(downloaded);
        settle();
        assertEquals("notes", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theNotificationsTabListsTheNotificationsAndANewOneIsWrittenAndThenListed() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        BottomNavigationView tabs = admin.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.navigation_admin_notifications);
        settle();
        // The seeded "Exam timetable" notification is listed when the tab opens.
        assertTrue(texts(admin.findViewById(R.id.nest_fragment_container)).contains("Exam timetable"));

        admin.findViewById(ViewIds.add_notification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.notification_title_input)).setText("Holiday");
        ((EditText) dialog.findViewById(R.id.notification_message_input)).setText("No lessons on Friday ");
        // Taken just before submitting, so the stored timestamp must be at least this value.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.submit_notification_button).performClick();
        settle();

        assertEquals("Notification served", ShadowToast.getTextOfLatestToast());
        DataSnapshot added = null;
        for (DataSnapshot notification : read("notifications").getChildren()) {
            // The new notification's key is unknown, so it is taken as the only child other than
            // the seeded n1.
            if (!"n1".equals(notification.getKey())) {
                added = notification;
            }
        }
        assertEquals("Holiday", added.child("title").getValue());
        assertEquals("No lessons on Friday", added.child("message").getValue());
        assertTrue((Long) added.child("timestamp").getValue() >= before);
        // The dialog is dismissed and the tabs switched away and back to check what a second visit
        // to the tab builds.
        dialog.dismiss();
        tabs.setSelectedItemId(R.id.navigation_admin_content);
        settle();
        tabs.setSelectedItemId(R.id.navigation_admin_notifications);
        settle();
        // Exactly one NotificationFragment in the whole tree, so returning to the tab does not
        // stack a second list on the first.
        assertEquals(1, notificationLists(admin.getSupportFragmentManager()));
        List<String> listed = texts(admin.findViewById(R.id.nest_fragment_container));
        // Holiday must appear and come before Exam timetable, so the newest notification is listed
        // first.
        assertTrue(listed.toString(), listed.indexOf("Holiday") >= 0 && listed.indexOf("Holiday") < listed.indexOf("Exam timetable"));
    }

    /** The notification lists among the fragments the manager holds, their children's included. */
    private static int notificationLists(FragmentManager manager) {
        // Counts recursively: each fragment adds 1 if it is a NotificationFragment, plus the count
        // under its own child manager; a host whose child is one NotificationFragment gives 1.
        int lists = 0;
        for (Fragment fragment : manager.getFragments()) {
            lists += (fragment instanceof NotificationFragment ? 1 : 0) + notificationLists(fragment.getChildFragmentManager());
        }
        return lists;
    }

    @Test
    public void blankSubjectNamesTopicFieldsAndNotificationsAreRefused() {
        seed();
        AdminMainActivity admin = launchSignedIn();
        admin.findViewById(ViewIds.admin_add_subject_button).performClick();
        AlertDialog subject = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) subject.findViewById(R.id.subject_input)).setText("   ");
        subject.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList("English", "Mathematics"), subjectNames());

        RecyclerView subjects = admin.findViewById(ViewIds.admin_subject_recyclerview);
        int[] fields = {R.id.topic_input, R.id.topic_position, R.id.topic_description_input};
        // Each pass opens a fresh topic dialog, blanks one of the three fields with a space and
        // fills the other two with "4"; three passes cover each field once.
        for (int blank : fields) {
            AlertDialog topic = addTopicDialog(row(subjects, 1));
            for (int field : fields) {
                ((EditText) topic.findViewById(field)).setText(field == blank ? " " : "4");
            }
            topic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // None of the three dialogs saved a topic, so maths keeps its two seeded topics.
        assertEquals(2, count(read(SUBJECTS + "/maths/topics").getChildren()));
        // No toast at all in this test so far: neither the blank subject nor the blank topic
        // fields raise one.
        assertNull(ShadowToast.getTextOfLatestToast());

        BottomNavigationView tabs = admin.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.navigation_admin_notifications);
        settle();
        admin.findViewById(ViewIds.add_notification).performClick();
        Dialog notification = ShadowDialog.getLatestDialog();
        ((EditText) notification.findViewById(R.id.notification_title_input)).setText("Holiday");
        // Only the title is filled, so the blank message makes the submit refuse with a toast.
        notification.findViewById(R.id.submit_notification_button).performClick();
        settle();
        assertEquals("Make sure no fields are left blank", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(read("notifications").getChildren()));
        // The notification count stays at the seeded one, and the submit button stays visible so
        // the dialog can still be used.
        assertEquals(View.VISIBLE, notification.findViewById(R.id.submit_notification_button).getVisibility());
    }

    @Test
    public void topicsGoByPositionAMissingPositionFirstAndEqualPositionsInKeyOrder() {
        seed();
        // Replaces maths' topics: c has no position, b and d share 2 with b's key first, and a has
        // 5, so the expected order is First, Second, Also second, Third.
        FirebaseDatabase.getInstance().getReference(SUBJECTS + "/maths/topics").setValue(map(
                "a", map("title", "Third", "topicPosition", 5L),
                "b", map("title", "Second", "topicPosition", 2L),
                "c", map("title", "First"),
                "d", map("title", "Also second", "topicPosition", 2L)));
        AdminMainActivity admin = launchSignedIn();
        RecyclerView subjects = admin.findViewById(ViewIds.admin_subject_recyclerview);
        View maths = row(subjects, 1);
        maths.performClick();

        List<String> titles = new ArrayList<>();
        // Reads the adapter's topics list directly rather than the rendered rows, so all four are
        // checked regardless of which rows are laid out.
        for (Object topic : ((TopicAdapter) ((RecyclerView) maths.findViewById(R.id.topicsRecycler)).getAdapter()).topics) {
            titles.add(((Topic) topic).title);
        }
        assertEquals(Arrays.asList("First", "Second", "Also second", "Third"), titles);
    }

    /** Long-presses a subject row and picks the context menu's one action; returns the topic dialog it opens. */
    private static AlertDialog addTopicDialog(View subjectRow) {
        // The long-press opens a context menu dialog whose first item opens the add-topic dialog,
        // which is then the latest dialog.
        subjectRow.performLongClick();
        settle();
        Dialog menu = ShadowDialog.getLatestDialog();
        shadowOf((AlertDialog) menu).clickOnItem(0);
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> subjectNames() {
        List<String> names = new ArrayList<>();
        for (DataSnapshot subject : read(SUBJECTS).getChildren()) {
            names.add((String) subject.child("subjectName").getValue());
        }
        // Natural order, so comparisons do not depend on the order of the keys under the subjects
        // path.
        names.sort(null);
        return names;
    }
}

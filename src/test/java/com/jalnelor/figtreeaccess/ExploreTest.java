/*
 * Robolectric tests of the home tab. Before each test a two-subject tree is written to the
 * Firebase database, and each test then signs in a subscriber with a future or a past token. Each
 * test opens the main screen, switches tabs so that the home tab is rebuilt with that subscription
 * state, expands the Mathematics row and taps its first topic. A valid token leads to a
 * LessonActivity intent that carries the Topic parsed from the database. An expired token leads
 * instead to a dialog whose positive button starts SubscriptionActivity for a result.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.mainScreen;
import static com.jalnelor.figtreeaccess.AppTestSupport.row;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.Topic;
import app.lesson.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: subjects with their topics, and the subscription gate in front of a lesson. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * One day in milliseconds: 24*60*60 is the int 86,400, and multiplying it by 1000L makes the
     * product the long 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Runs before every test, so each test sees the same subjects; setValue writes the whole
     * subjects node in one call.
     */
    @Before
    public void seedSubjects() {
        Map<String, Object> maths = new HashMap<>();
        maths.put("subjectName", "Mathematics");
        Map<String, Object> topics = new HashMap<>();
        // Geometry gets position 2 and Algebra position 1, and a HashMap keeps no order, so the
        // Algebra-then-Geometry order the first test expects can only come from topicPosition.
        // Only Algebra is given a video.
        topics.put("-geometry", topic("Geometry", 2, null));
        topics.put("-algebra", topic("Algebra", 1, video("Solving linear equations", 1)));
        maths.put("topics", topics);
        Map<String, Object> english = new HashMap<>();
        english.put("subjectName", "English");
        english.put("topics", new HashMap<>(Map.of("-grammar", topic("Grammar", 1, null))));
        FirebaseDatabase.getInstance().getReference("examboards/zimsec/subjects").setValue(Map.of("-maths", maths, "-english", english));
    }

    @Test
    public void aSubscribersTopicOpensTheLessonWithThatTopic() {
        LessonFixtures.subscriber(30 * DAY);
        MainActivity main = homeTab();
        RecyclerView subjects = main.findViewById(ViewIds.explore_subject_recyclerview);
        // The Map.of holding both subjects has no defined order, yet English is expected at row 0
        // and Mathematics at row 1, which is alphabetical by subject name.
        assertEquals("English", text(row(subjects, 0), ViewIds.subjectTitle));
        View mathematics = row(subjects, 1);
        assertEquals("Mathematics", text(mathematics, ViewIds.subjectTitle));

        // Clicking the subject row makes its nested topics list visible; row() then lays that
        // nested list out so that its rows exist before they are read or clicked.
        mathematics.performClick();
        RecyclerView topics = mathematics.findViewById(ViewIds.topicsRecycler);
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals("Algebra", text(row(topics, 0), ViewIds.topic_title));
        assertEquals("Geometry", text(row(topics, 1), ViewIds.topic_title));
        row(topics, 0).performClick();

        // getNextStartedActivity returns the intent that the topic click started, taken off
        // Robolectric's queue of started activities.
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        Topic topic = lesson.getParcelableExtra("topic");
        assertEquals("-algebra", topic.topicId);
        assertEquals("-maths", topic.subjectId);
        assertEquals("Mathematics", topic.subjectTitle);
        // topic() builds this URL from the title: "Algebra" becomes the folder named with
        // "Algebra" plus "/algebra_notes.pdf".
        assertEquals("gs://stand-in.appspot.com/Zimsec_Algebra/algebra_notes.pdf", topic.notesUrl);
        assertEquals("Solving linear equations", topic.videos.get(0).lessonTitle);
        // The database keys videoTitle and duration come back as the Topic video's lessonTitle and
        // videoDuration.
        assertEquals("4:35", topic.videos.get(0).videoDuration);
    }

    @Test
    public void anExpiredSubscriptionShowsTheSubscriptionDialogInsteadOfTheLesson() {
        // A negative remaining time puts the token one day in the past, so the subscription counts
        // as expired.
        LessonFixtures.subscriber(-DAY);
        MainActivity main = homeTab();
        RecyclerView subjects = main.findViewById(ViewIds.explore_subject_recyclerview);
        View mathematics = row(subjects, 1);
        mathematics.performClick();
        row(mathematics.findViewById(ViewIds.topicsRecycler), 0).performClick();
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No started activity means that the gate kept the lesson from opening.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The ForResult queue is read here because the subscription screen is started for a
        // result, while the lesson is started with a plain start.
        ShadowActivity.IntentForResult subscribe = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SubscriptionActivity.class.getName(), subscribe.intent.getComponent().getClassName());
        assertEquals(9087, subscribe.requestCode);
    }

    /** The main screen after the subscription state came from the server, back on its home tab. */
    private static MainActivity homeTab() {
        MainActivity main = mainScreen();
        BottomNavigationView nav = main.findViewById(ViewIds.nav_view);
        // The first settle lets the server's token reach the app; switching away and back to home
        // then rebuilds the home tab with that state.
        nav.setSelectedItemId(ViewIds.navigation_notifications);
        settle();
        nav.setSelectedItemId(ViewIds.navigation_home);
        settle();
        return main;
    }

    /**
     * Builds one topic's database map. The description and notesUrl are derived from the title,
     * and a videos node is added only when a video is given, so Geometry and Grammar have none.
     */
    private static Map<String, Object> topic(String title, int position, Map<String, Object> video) {
        Map<String, Object> topic = new HashMap<>();
        topic.put("title", title);
        topic.put("topicPosition", position);
        topic.put("description", title + " basics");
        topic.put("notesUrl", "gs://stand-in.appspot.com/Zimsec_" + title + "/" + title.toLowerCase() + "_notes.pdf");
        if (video != null) {
            topic.put("videos", Map.of("-lesson1", video));
        }
        return topic;
    }

    /**
     * The duration "4:35" and the size 12.4, a double, are what the first test reads back through
     * the parsed Topic.
     */
    private static Map<String, Object> video(String title, int position) {
        return Map.of("videoTitle", title, "position", position, "duration", "4:35", "videoSize", 12.4,
                "videoUrl", "gs://stand-in.appspot.com/Zimsec_Algebra/algebra_lesson1.mp4");
    }
}

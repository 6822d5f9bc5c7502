/*
 * Robolectric tests that launch MainActivity under different sign-in, pref and Realm states, then
 * check what it shows and what it writes back. They cover the subtitle text and subscribe button,
 * the expiration_status and balance_token prefs, the unique "subscription_tag" work, the tab
 * fragments with their banners, and the analytics and score uploads to the database. Each test
 * signs in anonymously or by phone and seeds prefs, the database or Realm before launching. It
 * then asserts, relying on settle to run pending work after clicks and connectivity changes.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.beforeMainScreen;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.pref;
import static com.jalnelor.figtreeaccess.AppTestSupport.putPref;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.download.ExploreFragment;
import app.download.PastPapersFragment;
import app.download.NotificationFragment;
import app.dto.MediaItem;
import app.dto.Topic;
import app.lesson.TopicRealmTransaction;
import app.lesson.ViewIds;
import app.model.PageItem;
import app.upload.CopyToRealmTransaction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity;

import io.realm.Realm;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: its tabs, the subscription state it keeps, the auto-time gate and the uploads on connection. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Times are in milliseconds, so an expiry token is built as the current time plus an offset;
     * DAY works out to 86,400,000.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private Context context;

    @Before
    public void startAsTheAppWould() {
        // The application context reaches WorkManager, the global settings and the connectivity
        // service in the tests below.
        context = RuntimeEnvironment.getApplication();
        // Every test starts from the state AppTestSupport.beforeMainScreen prepares, before any
        // sign-in or pref is set.
        beforeMainScreen();
    }

    @Test
    public void theRemainingTimeIsShownInDaysHoursAndMinutesAndTheSubscriptionMarkedActive() {
        FirebaseAuth.getInstance().signInAnonymously();
        // The token is an absolute expiry time in ms, stored as a string. The extra 30 s keeps
        // minutes at 10 even if up to 30 s pass before launch, since the formatter drops partial
        // minutes.
        putPref("subcription_token", String.valueOf(System.currentTimeMillis() + 2 * DAY + 3 * HOUR + 10 * MINUTE + 30_000));
        MainActivity main = launch(MainActivity.class);

        assertEquals("2 days 3 hours 10 minutes left", ((TextView) main.findViewById(ViewIds.app_subtitle)).getText().toString());
        assertEquals("active", pref("expiration_status"));
        // balance_token holds the remaining time in ms, so it must exceed two days here.
        assertTrue(Long.parseLong(pref("balance_token")) > 2 * DAY);
    }

    @Test
    public void anExpiredGuestSeesTheExpiryDateAndTheSubscribeButton() {
        FirebaseAuth.getInstance().signInAnonymously();
        // One day in the past, so the token is already expired at launch.
        long expiry = System.currentTimeMillis() - DAY;
        putPref("subcription_token", String.valueOf(expiry));
        MainActivity main = launch(MainActivity.class);

        // The subtitle formats the expiry with the default locale's date format, so the test
        // formats the same Date the same way.
        assertEquals("Expired on " + DateFormat.getDateInstance().format(new Date(expiry)),
                ((TextView) main.findViewById(ViewIds.app_subtitle)).getText().toString());
        assertEquals("expired", pref("expiration_status"));
        // Once expired, the balance is written as "0".
        assertEquals("0", pref("balance_token"));
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.subscribe_button).getVisibility());
    }

    @Test
    public void aSubscribersTokenFromTheServerIsKeptAndHidesTheSubscribeButton() {
        // A phone sign-in gives a non-anonymous user, whose token the activity reads from
        // users/<uid>/token.
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000001");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String token = String.valueOf(System.currentTimeMillis() + 30 * DAY);
        // The server token is written before launch, 30 days ahead.
        FirebaseDatabase.getInstance().getReference("users/" + user.getUid() + "/token").setValue(token);
        MainActivity main = launch(MainActivity.class);

        // The server's token replaces the local pref unchanged.
        assertEquals(token, pref("subcription_token"));
        assertEquals("active", pref("expiration_status"));
        assertEquals(View.GONE, main.findViewById(ViewIds.subscribe_button).getVisibility());
        // The activity also sets RESULT_OK with a sub_status extra naming the state.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertEquals("active", shadowOf(main).getResultIntent().getStringExtra("sub_status"));
    }

    @Test
    public void theHomeScreenQueuesItsPeriodicCheckAndEachTabShowsItsFragmentAndBanner() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = launch(MainActivity.class);
        BottomNavigationView nav = main.findViewById(ViewIds.nav_view);

        // getWorkInfosForUniqueWork returns a future; get() waits for it. A single ENQUEUED entry
        // shows the periodic work was queued once under that unique name.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("subscription_tag").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // The explore tab is the one shown at launch.
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.main_frame) instanceof ExploreFragment);
        assertEquals("Study through videos, notes and exercises", banner(main));
        nav.setSelectedItemId(ViewIds.navigation_notifications);
        // settle lets the fragment transaction for the new tab run before the check.
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.main_frame) instanceof NotificationFragment);
        assertEquals("Stay informed on latest updates", banner(main));
        nav.setSelectedItemId(ViewIds.navigation_past_papers);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.main_frame) instanceof PastPapersFragment);
        assertEquals("Prepare for exams", banner(main));
    }

    @Test
    public void withoutAutomaticTimeOnlyTheBlockingDialogShows() {
        // Automatic time is turned off before launch, so the gate is up from the first screen.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        FirebaseAuth.getInstance().signInAnonymously();
        putPref("subcription_token", String.valueOf(System.currentTimeMillis() + DAY));
        launch(MainActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog cannot be dismissed with back or an outside tap.
        assertFalse(shadowOf(dialog).isCancelable());
        // No expiration_status is written, so the subscription check does not run behind the gate.
        assertEquals(null, pref("expiration_status"));
    }

    @Test
    public void theSubscribeButtonLogsTheClickAndOpensTheSubscriptionScreen() {
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(ViewIds.subscribe_button).performClick();
        settle();

        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The click is pushed under a generated key, so the test takes the first child and checks
        // that its time is a Long.
        DataSnapshot click = read("pricingTracker/" + uid + "/payBClicked").getChildren().iterator().next();
        assertTrue(click.child("time").getValue() instanceof Long);
    }

    @Test
    public void onConnectionTopicVisitsAndScoresAreUploadedThenClearedAndFlagged() {
        FirebaseAuth.getInstance().signInAnonymously();
        // Realm is seeded before launch with one topic visit and one score not yet uploaded.
        Realm realm = Realm.getDefaultInstance();
        Topic topic = new Topic();
        topic.topicId = "algebra";
        topic.title = "Algebra";
        topic.subjectId = "maths";
        topic.subjectTitle = "Mathematics";
        realm.executeTransaction(new TopicRealmTransaction(topic));
        MediaItem score = new MediaItem();
        score.setExerciseId("exercise-1");
        score.setCorrectlyAnswered("2");
        score.setWronglyAnswered("1");
        score.setScore(67);
        // The score's timestamp becomes its key under users/<uid>/scores.
        score.setTimestamp(1700000000000L);
        realm.executeTransaction(new CopyToRealmTransaction(score));
        launch(MainActivity.class);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Each upload is one child under analytics/<uid>; the test reads the first.
        DataSnapshot upload = read("analytics/" + uid).getChildren().iterator().next();
        assertEquals("anonymous", upload.child("userType").getValue());
        // trackers is a comma-separated string opening with the topic id and subject title.
        assertTrue(((String) upload.child("trackers").getValue()).startsWith("name:algebra,subject:Mathematics,"));
        assertEquals(1L, upload.child("count").getValue());
        DataSnapshot uploadedScore = read("users/" + uid + "/scores/1700000000000");
        assertEquals("exercise-1", uploadedScore.child("exerciseId").getValue());
        assertEquals(67L, uploadedScore.child("scorePercentage").getValue());
        // After the upload the visit rows are cleared from Realm.
        assertTrue(realm.where(PageItem.class).findAll().isEmpty());
        // Scores stay in Realm but are flagged isUploaded, so no unsent score remains.
        assertTrue(realm.where(MediaItem.class).equalTo("isUploaded", false).findAll().isEmpty());
        assertEquals(1, realm.where(MediaItem.class).equalTo("isUploaded", true).findAll().size());
    }

    @Test
    public void aReconnectionUploadsTheVisitsOnceHoweverOftenTheScreenWasResumed() {
        FirebaseAuth.getInstance().signInAnonymously();
        // buildActivity().setup() is used instead of launch so the controller can pause and resume
        // the screen.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Two pause/resume cycles; the single upload counted below shows the resumes do not
        // multiply what a reconnection sends.
        screen.pause().resume().pause().resume();
        settle();
        Topic topic = new Topic();
        topic.topicId = "algebra";
        topic.subjectTitle = "Mathematics";
        // The topic is seeded after the resumes, so only the reconnection below can upload it.
        Realm.getDefaultInstance().executeTransaction(new TopicRealmTransaction(topic));

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored after going offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // Going offline and then back online is the reconnection under test; each change is
        // followed by a write to ping and a settle.
        connectivity.setActiveNetworkInfo(null);
        FirebaseDatabase.getInstance().getReference("ping").setValue(1L);
        settle();
        connectivity.setActiveNetworkInfo(online);
        FirebaseDatabase.getInstance().getReference("ping").setValue(2L);
        settle();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        int uploads = 0;
        // Counts every upload child; exactly one is expected.
        for (DataSnapshot ignored : read("analytics/" + uid).getChildren()) {
            uploads++;
        }
        assertEquals(1, uploads);
    }

    @Test
    public void remainingTimeIsWrittenInWholeDaysHoursAndMinutes() {
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = launch(MainActivity.class);

        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, so 1 day, 1 hour, 1 minute;
        // the leftover second is dropped.
        assertEquals("1 days 1 hours 1 minutes left", main.formatRemainingTime(90_061_000L));
        // Under a day, the days part is left out, but zero minutes are still shown.
        assertEquals("1 hours 0 minutes left", main.formatRemainingTime(HOUR + 59_000));
        assertEquals("5 minutes left", main.formatRemainingTime(5 * MINUTE));
        // Anything under one minute, or negative, reads as expired.
        assertEquals("Subscription expired.", main.formatRemainingTime(59_000));
        assertEquals("Subscription expired.", main.formatRemainingTime(-DAY));
    }

    private static String banner(MainActivity main) {
        return ((TextView) main.findViewById(ViewIds.banner_message)).getText().toString();
    }
}

/*
 * Runs SplashActivity through Robolectric's setup and checks four ways out of it. On a first run
 * with no user, it signs in anonymously, writes the user, device and expiry to the database,
 * stores the expiry and status in preferences, fills the progress arc and opens LegalActivity. A
 * signed-in user with accepted terms goes to MainActivity. A sign-in with no network shows its
 * error and starts nothing. A build tagged test-keys sees only an alert.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.pref;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import app.lesson.ViewIds;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.Activities.LegalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The splash screen: the root block, the first-run guest set-up and the way on to the legal or main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    private static final long GUEST_TIME = 3L * 24 * 60 * 60 * 1000;

    @Test
    public void firstRunSignsInAsGuestGrantsTheGuestTimeAndOpensTheLegalScreen() {
        // Seeds the guest time at "subscription"; the expected expiry below is built from this
        // same value, so both must change together.
        FirebaseDatabase.getInstance().getReference("subscription").setValue(GUEST_TIME);
        // The fixed device id, expected under the user record and under "devices".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(user.isAnonymous());
        // Expiry = the anonymous user's creation timestamp + GUEST_TIME, stored as a string both
        // in the database token and in the "subcription_token" preference; "balance_token" holds
        // GUEST_TIME itself.
        long expiry = user.getMetadata().getCreationTimestamp() + GUEST_TIME;
        assertEquals(String.valueOf(expiry), read("users/" + user.getUid() + "/token").getValue());
        assertEquals(user.getUid(), read("users/" + user.getUid() + "/figtreeUserId").getValue());
        assertEquals("device-1", read("users/" + user.getUid() + "/device").getValue());
        // "devices" is read two levels deep: its first child's first child must hold the device
        // id.
        assertEquals("device-1", read("devices").getChildren().iterator().next().getChildren().iterator().next().getValue());
        assertEquals(String.valueOf(expiry), pref("subcription_token"));
        assertEquals(String.valueOf(GUEST_TIME), pref("balance_token"));
        assertEquals("active", pref("expiration_status"));
        // The setup arc must stand at 100 once the first-run set-up has finished.
        assertEquals(100, ((ArcProgress) splash.findViewById(ViewIds.setup_progress)).getProgress());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInUserWhoAcceptedTheTermsGoesStraightToTheMainScreen() {
        // Signing in before setup means the splash finds a current user and takes the
        // returning-user path.
        FirebaseAuth.getInstance().signInAnonymously();
        // the check ignores case
        RuntimeEnvironment.getApplication().getSharedPreferences("legal", Context.MODE_PRIVATE).edit()
                .putString("legal_status", "Accepted").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // No settle is called: the start of MainActivity is expected to happen during setup
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSignInShowsItsMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the sign-in fails, and Firebase's network-error text must appear
        // in status_report and as a toast, with no user created and no activity started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();

        String message = "A network error (such as timeout, interrupted connection or unreachable host) has occurred.";
        assertEquals(message, ((TextView) splash.findViewById(ViewIds.status_report)).getText().toString());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRootedDeviceSeesOnlyTheAlert() {
        // Build.TAGS is a static field that Robolectric lets the test overwrite; a value
        // containing "test-keys" must lead to the "Can not open app" alert alone, with no sign-in
        // and no next activity.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();

        assertEquals("Can not open app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

/*
 * Checks FigtreeMessagesService two ways. First, a package-manager query for the Firebase
 * MESSAGING_EVENT action, limited to this app's package, must resolve to exactly that service.
 * Second, the service is started with a message intent and then with a NEW_TOKEN intent on the
 * same instance. After that it must have posted no notification, shown no toast and stopped
 * itself.
 */
package com.jalnelor.figtreeaccess.Services;

import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The push-message service: registered for messaging events; it takes a message and a new token and shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class FigtreeMessagesServiceTest {
    /**
     * The action Firebase Messaging delivers messages with; the manifest query below is keyed on
     * it.
     */
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Test
    public void theServiceIsRegisteredForMessagingEventsAndTakesAMessageShowingNothing() {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(MESSAGING_EVENT).setPackage(context.getPackageName()), 0);
        assertEquals(1, services.size());
        assertEquals(FigtreeMessagesService.class.getName(), services.get(0).serviceInfo.name);

        Intent message = new Intent(MESSAGING_EVENT).putExtra("from", "/topics/news").putExtra("title", "New lessons");
        ServiceController<FigtreeMessagesService> service = Robolectric.buildService(FigtreeMessagesService.class, message)
                .create().startCommand(0, 1);
        // A second start command (start id 2) on the same controller carries the new token
        // "token-1".
        service.withIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1")).startCommand(0, 2);
        settle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(ShadowToast.getLatestToast());
        // isStoppedBySelf requires the service itself to have called stopSelf after its starts.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

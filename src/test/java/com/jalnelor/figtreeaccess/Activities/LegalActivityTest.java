/*
 * Checks LegalActivity under Robolectric. Each test builds and sets up the screen, ticks boxes and
 * clicks its buttons. It then checks three things: what the app stored under "legal_status" in the
 * "legal" shared preferences, which activity it started next, and whether the screen is finishing.
 */
package com.jalnelor.figtreeaccess.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.CheckBox;

import app.lesson.ViewIds;
import com.jalnelor.figtreeaccess.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The legal screen: both boxes ticked accept the terms; anything less asks again; Decline leaves. */
@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest {

    @Test
    public void acceptingWithBothBoxesTickedStoresItAndOpensTheMainScreen() {
        // setup() takes the activity through create, start and resume, so its check boxes and
        // buttons can be found before they are clicked.
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
        ((CheckBox) legal.findViewById(ViewIds.terms_checkbox)).setChecked(true);
        ((CheckBox) legal.findViewById(ViewIds.privacy_checkbox)).setChecked(true);
        legal.findViewById(ViewIds.accept_legal).performClick();

        assertEquals("accepted", status());
        // getNextStartedActivity returns the intent the screen started. Its component class must
        // be MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(legal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(legal.isFinishing());
    }

    @Test
    public void aBoxLeftEmptyShowsTheReminderAndStoresNothing() {
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
        ((CheckBox) legal.findViewById(ViewIds.terms_checkbox)).setChecked(true);
        legal.findViewById(ViewIds.accept_legal).performClick();

        assertEquals("If you agree, make sure  all check boxes are checked.", ShadowToast.getTextOfLatestToast());
        assertNull(status());
        assertFalse(legal.isFinishing());

        // Decline after a rejected accept still stores nothing and starts no activity, but it
        // finishes the screen.
        legal.findViewById(ViewIds.decline_legal).performClick();
        assertNull(status());
        assertNull(shadowOf(legal).getNextStartedActivity());
        assertTrue(legal.isFinishing());
    }

    /**
     * The default of null separates "nothing stored" from any stored value. Robolectric starts
     * each test with a fresh application, so the value only changes through the screen's own
     * clicks.
     */
    private static String status() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("legal", Context.MODE_PRIVATE)
                .getString("legal_status", null);
    }
}

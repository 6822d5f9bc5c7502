package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.beforeMainScreen;
import static com.jalnelor.figtreeaccess.AppTestSupport.fragment;
import static com.jalnelor.figtreeaccess.AppTestSupport.icon;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.map;
import static com.jalnelor.figtreeaccess.AppTestSupport.pref;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.settleUntil;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static com.jalnelor.figtreeaccess.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lesson.GlideRequestManager;
import app.lesson.ViewIds;
import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.Activities.LoginActivity;
import com.jalnelor.figtreeaccess.Activities.RTGSPromoActivity;
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity;
import com.jalnelor.figtreeaccess.AppTestSupport.StorageFolder;
import com.jalnelor.figtreeaccess.Fragments.AccountFragment;
import com.jalnelor.figtreeaccess.Fragments.PaymentFragment;
import com.jalnelor.figtreeaccess.Fragments.PricingFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription: the three-step wizard, pricing, payment methods, registration, the promo and the token check. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * One day in milliseconds (86,400,000), used to put tokens one day back or thirty days ahead
     * of now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The promo test copies its image into this folder's storage directory.
     */
    @Rule
    public StorageFolder folder = new StorageFolder();
    private Context context;

    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        // Sets automatic time on and a fixed device id "device-7"; the id reappears in the users
        // records written at registration.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // "subjects" is a comma-separated list that becomes one check box per subject, in order.
        // Each currency holds "actual" and "saved" amounts keyed by "1", "2", "3". The
        // struck-through full price is actual + saved; for example, usd "3" gives 7 + 4 = 11.
        FirebaseDatabase.getInstance().getReference("prices").setValue(map(
                "subjects", "Mathematics,Combined Science,English",
                "ecocash", prices(900, 1600, 2200, 100, 200, 300),
                "usd", prices(3, 5, 7, 1, 2, 4),
                "rand", prices(50, 90, 120, 10, 20, 30)));
        // Receiver name, number and address per payment method, shown in that method's details
        // dialog.
        FirebaseDatabase.getInstance().getReference("payDetails").setValue(map(
                "ecocash", map("rName", "Payments Office", "rNumber", "0700 000 001", "rAddress", "Harare"),
                "mukuru", map("rName", "J. Moyo", "rNumber", "+27 11 000 0000", "rAddress", "Johannesburg")));
        FirebaseDatabase.getInstance().getReference("limit").setValue(map("anonLimit", 3L, "authedLimit", 10L));
    }

    @After
    public void tearDown() {
        // Clears Glide's single instance so the promo test's request manager check sees only its
        // own activity.
        Glide.tearDown();
    }

    @Test
    public void theWizardShowsItsThreeStepsAndTheConnectionAndWithoutActivationGivesNoResult() {
        // An anonymous user, whom the account step treats as a guest.
        FirebaseAuth.getInstance().signInAnonymously();
        SubscriptionActivity wizard = wizard();

        assertEquals("Pricing", stepTitle(wizard));
        // The network label's text includes a trailing space, so the comparison is exact.
        assertEquals("online ", ((TextView) wizard.findViewById(ViewIds.network_status)).getText().toString());
        next(wizard);
        assertEquals("Payment", stepTitle(wizard));
        next(wizard);
        assertEquals("Confirmation", stepTitle(wizard));
        // Next on the last step closes the wizard; without an activation the result stays
        // RESULT_CANCELED.
        next(wizard);

        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wizard).getResultCode());
    }

    @Test
    public void eachTickedSubjectRecomputesThePriceTheFullPriceAndTheSavingAndThePlanGoesToPayment() {
        FirebaseAuth.getInstance().signInAnonymously();
        SubscriptionActivity wizard = wizard();
        // requireView throws if the fragment has no view, so this also proves the pricing step is
        // shown.
        View pricing = fragment(wizard, PricingFragment.class).requireView();

        // Choosing a currency shows the subject check boxes built from "subjects".
        pricing.findViewById(ViewIds.usd_selector).performClick();
        LinearLayout subjects = pricing.findViewById(ViewIds.subjects_linear_layout);
        assertEquals(List.of("Mathematics", "Combined Science", "English"), texts(subjects));
        // Ticking only the second subject counts as one subject: usd "1" gives price 3 and saving
        // 1, so the full price is 3 + 1 = 4, drawn with the strike-through flag.
        subjects.getChildAt(1).performClick();
        assertEquals(List.of("$", "3", "$4", "Save $1", "per month"), labels(pricing));
        assertTrue((((TextView) pricing.findViewById(ViewIds.cost_label)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        subjects.getChildAt(0).performClick();
        // All three ticked: usd "3" gives 7, saving 4 and full price 11.
        subjects.getChildAt(2).performClick();
        assertEquals(List.of("$", "7", "$11", "Save $4", "per month"), labels(pricing));
        // After switching to rand, ticking one box gives the one-subject price, 50 with full price
        // 60, so the earlier three ticks must not carry over; the layout is looked up again rather
        // than reused.
        pricing.findViewById(ViewIds.rand_selector).performClick();
        ((LinearLayout) pricing.findViewById(ViewIds.subjects_linear_layout)).getChildAt(2).performClick();
        assertEquals(List.of("R", "50", "R60", "Save R10", "per month"), labels(pricing));

        // The chosen plan reaches the payment step as symbol "R", price "50" and code "zar".
        next(wizard);
        View payment = fragment(wizard, PaymentFragment.class).requireView();
        assertEquals("R", text(payment, ViewIds.currency_symbol));
        assertEquals("50", text(payment, ViewIds.total_price_label));
        assertEquals("zar", text(payment, ViewIds.currency_code));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Opening pricing logs a screenView entry under pricingTracker for this user, with a
        // positive "time".
        settleUntil(() -> read("pricingTracker/" + uid + "/screenView").exists());
        DataSnapshot visit = read("pricingTracker/" + uid + "/screenView").getChildren().iterator().next();
        assertTrue((Long) visit.child("time").getValue() > 0);
    }

    @Test
    public void aZimbabweanPhoneGetsTheBundlePriceWithEverySubjectTicked() {
        // A "zw" network country makes every subject ticked and not clickable. The labels then
        // show ecocash's "1" entry, 900 with saving 100 and full price 1000, over "rtgs per
        // month", and payment receives code "zwl".
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("zw");
        FirebaseAuth.getInstance().signInAnonymously();
        SubscriptionActivity wizard = wizard();
        View pricing = fragment(wizard, PricingFragment.class).requireView();

        LinearLayout subjects = pricing.findViewById(ViewIds.subjects_linear_layout);
        assertEquals(3, subjects.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) subjects.getChildAt(i)).isChecked());
            assertFalse(subjects.getChildAt(i).isClickable());
        }
        assertEquals(List.of("$", "900", "$1000", "Save $100", "rtgs per month"), labels(pricing));
        next(wizard);
        assertEquals("900", text(fragment(wizard, PaymentFragment.class).requireView(), ViewIds.total_price_label));
        assertEquals("zwl", text(fragment(wizard, PaymentFragment.class).requireView(), ViewIds.currency_code));
    }

    @Test
    public void paymentShowsThePlanOrAsksForOneAndListsThePaymentMethodsWithTheirLogos() {
        FirebaseAuth.getInstance().signInAnonymously();
        SubscriptionActivity wizard = wizard();
        next(wizard);
        View payment = fragment(wizard, PaymentFragment.class).requireView();
        // With no plan chosen, payment shows the warning and lists two methods, mukuru then
        // ecocash, identified by their logos.
        assertEquals("Go back to step 1 and choose your subscription plan.", text(payment, ViewIds.warning_no_plan));
        RecyclerView methods = payment.findViewById(ViewIds.payment_options_recyclerview);
        assertEquals(2, methods.getChildCount());
        assertEquals(R.drawable.ic_mukuru_logo, icon(methods.getChildAt(0), ViewIds.remmittance_logo));
        assertEquals(R.drawable.ecocash_logo, icon(methods.getChildAt(1), ViewIds.remmittance_logo));

        // The payment view fetched earlier is reused after going back and choosing a one-subject
        // usd plan, so that view is expected to be updated in place: the warning empties and "$",
        // "3", "usd" appear.
        back(wizard);
        View pricing = fragment(wizard, PricingFragment.class).requireView();
        pricing.findViewById(ViewIds.usd_selector).performClick();
        ((LinearLayout) pricing.findViewById(ViewIds.subjects_linear_layout)).getChildAt(0).performClick();
        next(wizard);
        settle();

        assertEquals("", text(payment, ViewIds.warning_no_plan));
        assertEquals(List.of("$", "3", "usd"), List.of(text(payment, ViewIds.currency_symbol),
                text(payment, ViewIds.total_price_label), text(payment, ViewIds.currency_code)));
    }

    @Test
    public void ecocashIsOnlyForRtgsPlansAndTheOtherMethodsOnlyForDollarOrRandPlans() {
        FirebaseAuth.getInstance().signInAnonymously();
        SubscriptionActivity wizard = wizard();
        View pricing = fragment(wizard, PricingFragment.class).requireView();
        pricing.findViewById(ViewIds.usd_selector).performClick();
        ((LinearLayout) pricing.findViewById(ViewIds.subjects_linear_layout)).getChildAt(0).performClick();
        next(wizard);
        RecyclerView methods = fragment(wizard, PaymentFragment.class).requireView().findViewById(ViewIds.payment_options_recyclerview);

        // With a usd plan, the second method (ecocash) refuses with a toast, and the first
        // (mukuru) opens a dialog built from payDetails/mukuru as "Name : … \nPhone Number : …
        // \nAddress : …".
        methods.getChildAt(1).performClick();
        assertEquals("Sorry. This is only for RTGS payments.Use Mukuru or HelloPaisa", ShadowToast.getTextOfLatestToast());
        methods.getChildAt(0).performClick();
        List<String> details = texts(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        assertTrue(details.contains("mukuru payment details"));
        assertTrue(details.contains("Name : J. Moyo \nPhone Number : +27 11 000 0000 \nAddress : Johannesburg"));

        back(wizard);
        // A zwl plan reverses the rule: mukuru refuses and ecocash opens its details dialog.
        pricing.findViewById(ViewIds.zwl_selector).performClick();
        next(wizard);
        settle();
        // methods was found before going back and is clicked again, so the same list is expected
        // to serve the new plan.
        methods.getChildAt(0).performClick();
        assertEquals("Sorry. This is only for Rands or US dollar payments.Use Ecocash option instead.", ShadowToast.getTextOfLatestToast());
        methods.getChildAt(1).performClick();
        details = texts(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        assertTrue(details.contains("ecocash payment details"));
        assertTrue(details.contains("Name : Payments Office \nPhone Number : 0700 000 001"));
    }

    @Test
    public void aGuestRegistersByPhoneSignInAndTheAccountIsWrittenOnce() {
        FirebaseAuth.getInstance().signInAnonymously();
        String anonId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The controller is kept so the wizard can be paused and resumed after registration.
        ActivityController<SubscriptionActivity> shown = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        settle();
        SubscriptionActivity wizard = shown.get();
        next(wizard);
        next(wizard);
        View account = fragment(wizard, AccountFragment.class).requireView();
        assertEquals("Guest", text(account, ViewIds.account_name));
        assertTrue(text(account, ViewIds.account_status_message).startsWith("Register for a Figtree Academy account"));

        account.findViewById(ViewIds.create_account_button).performClick();
        // The create-account button starts LoginActivity for a result, passing the guest's uid as
        // "anonId".
        Intent register = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(anonId, register.getStringExtra("anonId"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, register).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AuthUI.SIGN_IN, signIn.intent.getAction());
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263771234567");
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        settleUntil(login::isFinishing);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The whole record is compared, so no other keys may be written: the new uid, the phone,
        // the guest's uid under "anon", token "0" and "original" mapping the guest uid to
        // "device-7".
        Map<String, Object> expected = map("figtreeUserId", uid, "phone", "+263771234567", "anon", anonId, "token", "0",
                "original", map(anonId, "device-7"));
        assertEquals(expected, read("users/" + uid).getValue());
        assertEquals("Account creation successful. You can continue with your download.", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the wizard must refresh the account step to the registered,
        // awaiting-activation message.
        shown.pause().resume();
        settle();
        assertEquals("Your account is registered. Now wait for your account to be activated.",
                text(account, ViewIds.account_status_message));
    }

    @Test
    public void aReturningUserGetsThisDeviceAddedOnceAndACancelledSignInSaysSo() {
        FirebaseAuth.getInstance().signInAnonymously();
        String anonId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        LoginActivity login = login(anonId);
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263771234567");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A users record that already exists makes this a returning user; sign-in must then add
        // exactly one "accounts" child mapping the guest uid to "device-7" and toast "Welcome
        // back!".
        FirebaseDatabase.getInstance().getReference("users/" + uid).setValue(map("phone", "+263771234567", "token", "0"));
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settleUntil(() -> "Welcome back!".equals(ShadowToast.getTextOfLatestToast()));

        DataSnapshot accounts = read("users/" + uid + "/accounts");
        assertEquals(1, ((Map<?, ?>) accounts.getValue()).size());
        assertEquals(map(anonId, "device-7"), accounts.getChildren().iterator().next().getValue());
        assertTrue(login.isFinishing());

        LoginActivity cancelled = login(anonId);
        // A cancelled sign-in with null data must toast the retry message and finish.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Registration process did not complete. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void offlineTheWizardSaysSoAndARegisteredUserIsToldToWaitForActivation() {
        // Offline and signed in by phone: the label reads "offline ", and the account step says
        // registered with the create button GONE.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000003");
        SubscriptionActivity wizard = wizard();
        assertEquals("offline ", ((TextView) wizard.findViewById(ViewIds.network_status)).getText().toString());
        next(wizard);
        next(wizard);

        View account = fragment(wizard, AccountFragment.class).requireView();
        assertEquals("Your account is registered. Now wait for your account to be activated.",
                text(account, ViewIds.account_status_message));
        assertEquals(View.GONE, account.findViewById(ViewIds.create_account_button).getVisibility());
    }

    @Test
    public void offlineAGuestIsToldToConnectBeforeRegistering() {
        FirebaseAuth.getInstance().signInAnonymously();
        // Offline guest: the create button only toasts, and no activity is started for a result.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SubscriptionActivity wizard = wizard();
        next(wizard);
        next(wizard);

        fragment(wizard, AccountFragment.class).requireView().findViewById(ViewIds.create_account_button).performClick();

        assertEquals("You are currently offline. Please connect to the internet before proceeding.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wizard).getNextStartedActivityForResult());
    }

    @Test
    public void thePromoImageLoadsThroughTheAppsGlideModuleAndGetNowIsLoggedAndOpensTheWizard() throws Exception {
        // The promo image is expected at ads/promozw.png in the test storage, so the seed image is
        // copied there first.
        File promo = new File(folder.storage, "ads/promozw.png");
        promo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/seed/storage/ads/promozw.png"), promo.toPath());
        FirebaseAuth.getInstance().signInAnonymously();
        RTGSPromoActivity activity = Robolectric.buildActivity(RTGSPromoActivity.class).setup().get();
        // The close button turning visible marks a finished image load; after it the progress bar
        // is gone and "get now" is shown.
        settleUntil(() -> activity.findViewById(ViewIds.close_promo_dialog).getVisibility() == View.VISIBLE);

        // Glide.with returning the app's GlideRequestManager shows that the app's own Glide module
        // handles the load.
        assertTrue(Glide.with(activity) instanceof GlideRequestManager);
        assertEquals(View.GONE, activity.findViewById(ViewIds.loading_ad_progressbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.get_now_button).getVisibility());
        // Get now must open the wizard and log promoClicked; close must then log promoRejected and
        // finish.
        activity.findViewById(ViewIds.get_now_button).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        settleUntil(() -> read("pricingTracker/" + uid + "/promoClicked").exists());
        activity.findViewById(ViewIds.close_promo_dialog).performClick();
        settleUntil(() -> read("pricingTracker/" + uid + "/promoRejected").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPromoImageThatFailsLeavesOnlyACloseButton() {
        FirebaseAuth.getInstance().signInAnonymously();
        RTGSPromoActivity activity = Robolectric.buildActivity(RTGSPromoActivity.class).setup().get();
        settleUntil(() -> activity.findViewById(ViewIds.get_now_button).getVisibility() == View.VISIBLE);

        assertEquals("Close", text(activity.getWindow().getDecorView(), ViewIds.get_now_button));
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.close_promo_dialog).getVisibility());
        activity.findViewById(ViewIds.get_now_button).performClick();
        assertTrue(activity.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        settleUntil(() -> read("pricingTracker/" + uid + "/promoRejected").exists());
    }

    @Test
    public void aTokenIsKeptButOnlyOneLaterThanNowActivatesTheSubscription() {
        beforeMainScreen();
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000004");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String past = String.valueOf(System.currentTimeMillis() - DAY);
        // A token one day in the past is copied to the preference but marks the subscription
        // "expired" and shows the subscribe button.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/token").setValue(past);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settleUntil(() -> past.equals(pref("subcription_token")));

        assertEquals("expired", pref("expiration_status"));
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.subscribe_button).getVisibility());
        // Token "0" is copied too and likewise counts as expired.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/token").setValue("0");
        settleUntil(() -> "0".equals(pref("subcription_token")));
        assertEquals("expired", pref("expiration_status"));

        // Only a later-than-now token, here thirty days ahead, gives "active" and hides the
        // subscribe button, while the same MainActivity keeps running.
        String future = String.valueOf(System.currentTimeMillis() + 30 * DAY);
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/token").setValue(future);
        settleUntil(() -> future.equals(pref("subcription_token")));
        assertEquals("active", pref("expiration_status"));
        assertEquals(View.GONE, main.findViewById(ViewIds.subscribe_button).getVisibility());
    }

    private static SubscriptionActivity wizard() {
        return launch(SubscriptionActivity.class);
    }

    private LoginActivity login(String anonId) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class).putExtra("anonId", anonId))
                .setup().get();
    }

    /**
     * The stepper's child 0 is the step title and child 2 a group holding back at index 0 and next
     * at index 1.
     */
    private static ViewGroup stepper(SubscriptionActivity wizard) {
        return wizard.findViewById(ViewIds.stepper_layout);
    }

    private static String stepTitle(SubscriptionActivity wizard) {
        return ((TextView) stepper(wizard).getChildAt(0)).getText().toString();
    }

    /**
     * Clicks next, then settles so the following step's views exist before a test reads them.
     */
    private static void next(SubscriptionActivity wizard) {
        ((ViewGroup) stepper(wizard).getChildAt(2)).getChildAt(1).performClick();
        settle();
    }

    private static void back(SubscriptionActivity wizard) {
        ((ViewGroup) stepper(wizard).getChildAt(2)).getChildAt(0).performClick();
        settle();
    }

    /** Currency symbol, price, struck-through full price, saving, duration. */
    private static List<String> labels(View pricing) {
        // The order matches the lists compared in the tests: symbol, price, full price, saving,
        // duration.
        return List.of(text(pricing, ViewIds.currency_symbol), text(pricing, ViewIds.price_label), text(pricing, ViewIds.cost_label),
                text(pricing, ViewIds.discount_label), text(pricing, ViewIds.duration_label));
    }

    /**
     * Builds one currency's "actual" and "saved" maps keyed "1" to "3", with the arguments in that
     * order.
     */
    private static Map<String, Object> prices(long one, long two, long three, long savedOne, long savedTwo, long savedThree) {
        return map("actual", map("1", one, "2", two, "3", three), "saved", map("1", savedOne, "2", savedTwo, "3", savedThree));
    }
}

/*
 * Hosts a multi-step subscription flow in a StepperLayout and tracks database connectivity while
 * open. onCreate registers a listener on ".info/connected" that pushes each flag into an
 * InternetStatusModel built lazily by ViewModelLazy, then gives the stepper a StepPagerAdapter and
 * this activity as listener. onDestroy removes that listener. Completing or leaving the stepper
 * calls finish, which returns a result only when the "expiration_status" preferences hold
 * "active".
 */
package com.jalnelor.figtreeaccess.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;

import app.lesson.ViewIds;
import app.viewmodel.StateViewModel;
import app.viewmodel.InternetStatusModel;
import app.course.StepPagerAdapter;


import com.jalnelor.figtreeaccess.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QuerySpec;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SubscriptionActivity extends AppCompatActivity implements StepperLayout.StepperListener {
    /**
     * Empty holder; its marker argument is ignored and may be null.
     */
    public static final SubscriptionActivity.Companion Companion = new SubscriptionActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Static and mutable, so one value is shared by every instance; it is "usd" until assigned.
     */
    public static String currencyCode = "usd";
    public HashMap viewCache;
    public FirebaseUser currentUser;
    /**
     * Produces the InternetStatusModel on the first getValue, which happens in onDataChange after
     * onCreate.
     */
    public final Lazy statusModelLazy;
    /** The connection listener that onCreate registers and onDestroy takes off. */
    private ValueEventListener connectionListener;
    /**
     * Two property references built in the static block; index 1 is internetStatus.
     */
    public static final KProperty[] kProperties;


    /**
     * Reads the signed-in user once at construction; it is null when none is signed in.
     */
    public SubscriptionActivity() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        this.currentUser = user;
        if (user != null) {
            String userId = user.getUid();
        }
        Reflection.getOrCreateKotlinClass(StateViewModel.class);
        // ViewModelLazy only keeps the two supplier lambdas (branch 1). The store and factory are
        // fetched at the first getValue, after the activity is attached, which is why building it
        // in the constructor works.
        this.statusModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(InternetStatusModel.class), new ViewModelStoreSupplier(1, this), new ViewModelFactorySupplier(1, this));
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.subscription_stepper_layout);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // This Realtime Database location reports whether this client is connected and fires with
        // true or false on every change.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(".info/connected");
        ValueEventListener connectionStatusListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                Toast toast = Toast.makeText(SubscriptionActivity.this, "Connection Status Retrieval Cancelled", Toast.LENGTH_LONG);
                toast.show();
                toast.show();
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object value = snapshot.getValue(Boolean.TYPE);
                boolean connectionStatus = (Boolean) value;
                InternetStatusModel model = (InternetStatusModel) SubscriptionActivity.this.statusModelLazy.getValue();
                KProperty property = SubscriptionActivity.kProperties[1];
                // Pushes the connection flag into the view model, so anything observing its
                // connectionStatus follows connectivity.
                model.connectionStatus.setValue(connectionStatus);
            }
        };
        // Register the listener on the connection-state query
        Repo repo = ref.repo;
        QuerySpec spec = ref.getSpec();
        // The same registration addValueEventListener makes, built from the reference's repo and
        // query spec.
        ref.addEventRegistration(new ValueEventRegistration(repo, connectionStatusListener, spec));
        // Kept so onDestroy can remove exactly this listener object.
        this.connectionListener = connectionStatusListener;

        ((StepperLayout) this.findCachedView(ViewIds.stepper_layout)).setAdapter(new StepPagerAdapter(this.getSupportFragmentManager(), this.getApplicationContext()));
        ((StepperLayout) this.findCachedView(ViewIds.stepper_layout)).setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new reference to the same path is enough, since removal is matched by location and
        // listener.
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(connectionListener);
    }

    @Override
    public void onCompleted(View completeButton) {
        // Goes through the overridden finish below, so completing the flow also sets the result.
        this.finish();
    }

    @Override
    public void onReturn() {
        // Leaving from the first step sets the result the same way through finish.
        this.finish();
    }

    /**
     * A failed step verification triggers nothing here.
     */
    @Override
    public void onError(VerificationError verificationError) {
    }

    /**
     * The result its callers (request 9087) read: RESULT_OK with "sub_status" = "active" when the subscription
     * check has marked the subscription active (the server has set a token later than now); otherwise no result.
     */
    @Override
    public void finish() {
        // "NOT_UPDATED" is the fallback when the key was never written. Any value other than
        // "active" leaves the result unset, so the caller gets RESULT_CANCELED.
        String status = getSharedPreferences("expiration_status", MODE_PRIVATE).getString("expiration_status", "NOT_UPDATED");
        if ("active".equals(status)) {
            Intent result = new Intent();
            result.putExtra("sub_status", status);
            setResult(RESULT_OK, result);
        }
        // setResult must run before super.finish for the result to be delivered.
        super.finish();
    }

    static {
        // Builds the Kotlin property metadata once, when the class loads.
        PropertyReference1Impl subscriptionModel = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionActivity.class), "subscriptionModel", "getSubscriptionModel()Lcom/jalnelor/figtreeaccess/Models/MainActivityModel;");
        Reflection.property1(subscriptionModel);
        PropertyReference1Impl internetStatus = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionActivity.class), "internetStatus", "getInternetStatus()Lcom/jalnelor/figtreeaccess/Models/InternetStatusModel;");
        Reflection.property1(internetStatus);
        KProperty[] properties = new KProperty[]{subscriptionModel, internetStatus};
        kProperties = properties;
    }

    /**
     * Step changes need no handling.
     */
    @Override
    public void onStepSelected(int newStepPosition) {

    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

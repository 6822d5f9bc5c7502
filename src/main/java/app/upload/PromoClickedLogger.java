/*
 * Records a promo click in the Firebase Realtime Database for the activity's signed-in user. Run
 * in an Anko async block, logClick builds the path pricingTracker/<uid>/promoClicked. It adds a
 * new push() key there holding a map with the current epoch-millis time. Each click therefore adds
 * an entry rather than overwriting one. The user is read from activity.currentUser when the block
 * runs, not when the logger is built.
 */
package app.upload;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.jalnelor.figtreeaccess.Activities.RTGSPromoActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PromoClickedLogger extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements Function1<org.jetbrains.anko.AnkoAsyncContext<Context>, Unit> {
    public final RTGSPromoActivity activity;

    @Override
    public Unit invoke(org.jetbrains.anko.AnkoAsyncContext<Context> receiver) {
        logClick(receiver);
        return Unit.INSTANCE;
    }

    /**
     * Does the work for invoke. The receiver is only null-checked.
     */
    public Object logClick(Object receiver) {
        if ((org.jetbrains.anko.AnkoAsyncContext) receiver == null) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            throw null;
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Intrinsics.checkNotNullExpressionValue(database, "FirebaseDatabase.getInstance()");
        DatabaseReference pricingStats = database.getReference().child("pricingTracker");
        FirebaseUser currentUser = this.activity.currentUser;
        String userId = null;
        if (currentUser != null) {
            userId = currentUser.getUid();
        }
        // When there is no current user or the uid is null, nothing is written and throwNpe ends
        // the call with a NullPointerException.
        if (userId != null) {
            DatabaseReference promoRef = pricingStats.child(userId).child("promoClicked").push();
            Intrinsics.checkNotNullExpressionValue(promoRef, "FirebaseDatabase.getInst…ld(\"promoClicked\").push()");
            HashMap eventData = new HashMap();
            eventData.put("time", System.currentTimeMillis());
            // setValue starts the write, but its completion and any failure are not checked here.
            promoRef.setValue(eventData);
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public PromoClickedLogger(RTGSPromoActivity activity) {
        super(1);
        this.activity = activity;
    }
}

/*
 * Records how long the pricing screen was shown as a new entry in the Firebase Realtime Database,
 * running as an Anko async block. The path is pricingTracker, then the signed-in user's uid, then
 * screenView, then a pushed key. A map with one entry is written under it.
 */
package app.download;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.jalnelor.figtreeaccess.Fragments.PricingFragment;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class PricingTimeLogger extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.jetbrains.anko.AnkoAsyncContext<Context>, kotlin.Unit> {
    public final PricingFragment fragment;
    public final long endTime;
    public final long startTime;


    @Override
    public kotlin.Unit invoke(org.jetbrains.anko.AnkoAsyncContext<Context> receiver) {
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            throw null;
        }
        DatabaseReference trackerRef = FirebaseDatabase.getInstance().getReference().child("pricingTracker");
        // Without a signed-in user, or when getUid returns null, the block throws
        // NullPointerException before writing anything.
        FirebaseUser user = fragment.user;

        String uid;
        if (user != null) {
            uid = user.getUid();
        } else {
            uid = null;
        }
        if (uid == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // push creates a new unique child key on every call, so each screen view adds an entry
        // instead of overwriting the last one.
        DatabaseReference pricingTimeRef = trackerRef.child(uid).child("screenView").push();
        Intrinsics.checkNotNullExpressionValue(pricingTimeRef, "FirebaseDatabase.getInst…hild(\"screenView\").push()");
        HashMap<String, Long> timeEntry = new HashMap<>();
        // The stored value is endTime minus startTime, the time the screen was shown. For example,
        // 5000 and 2000 store 3000.
        timeEntry.put("time", endTime - startTime);
        // setValue starts the write and returns a Task that is not observed here, so a failed
        // write goes unreported.
        pricingTimeRef.setValue(timeEntry);

        return kotlin.Unit.INSTANCE;
    }

    public PricingTimeLogger(PricingFragment fragment, long endTime, long startTime) {
        super(1);
        this.fragment = fragment;
        this.endTime = endTime;
        this.startTime = startTime;
    }
}

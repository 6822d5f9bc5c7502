/*
 * Records a pay-button click for the signed-in user of the MainActivity: run with an Anko async
 * receiver, it pushes a record holding the current time under pricingTracker, then the user's uid,
 * then payBClicked, in the Firebase Realtime Database.
 */
package app.lesson;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.jalnelor.figtreeaccess.MainActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoAsyncContext;

public final class PayButtonClickLogger extends Lambda<kotlin.Unit> implements Function1<AnkoAsyncContext<Context>, Unit> {

    public final MainActivity activity;

    public PayButtonClickLogger(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<Context> receiver) {
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            throw null;
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Intrinsics.checkNotNullExpressionValue(database, "FirebaseDatabase.getInstance()");

        DatabaseReference clickRef = database.getReference()
                .child("pricingTracker");
        FirebaseUser currentUser = activity.currentUser;
        String uid = null;
        if (currentUser != null) {
            uid = currentUser.getUid();
        }
        // With no signed-in user or no uid, throwNpe throws a NullPointerException before anything
        // is written.
        if (uid == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // push() adds a child with a unique, time-ordered key, so every click becomes a new entry
        // rather than overwriting the last.
        clickRef = clickRef.child(uid)
                .child("payBClicked")
                .push();
        Intrinsics.checkNotNullExpressionValue(clickRef, "FirebaseDatabase.getInst\u2026ild(\"payBClicked\").push()");
        HashMap<String, Object> clickData = new HashMap<>();
        clickData.put("time", System.currentTimeMillis());
        // setValue writes asynchronously and its Task is not kept, so invoke returns before the
        // write finishes.
        clickRef.setValue(clickData);
        return Unit.INSTANCE;
    }

}

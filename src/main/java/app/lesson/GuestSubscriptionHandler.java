/*
 * Handles a one-value database read for a guest subscription during setup. On success it adds the
 * value read to the signed-in user's account creation time and writes the sum to
 * users/<uid>/token. Once that write succeeds, it caches the sum, the raw value and an active
 * status in local preferences, advances the setup progress arc and moves to the next screen. On
 * failure it reports the error by toast and by a snackbar that stays until closed.
 */
package app.lesson;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.jalnelor.figtreeaccess.SubscriptionSuccessListener;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

public final class GuestSubscriptionHandler implements ValueEventListener {

    /**
     * Outer listener whose deviceWriteListener chain supplies the signed-in user, the activity and
     * the shared setup progress counter.
     */
    public final SubscriptionSuccessListener host;

    public GuestSubscriptionHandler(SubscriptionSuccessListener host) {
        this.host = host;
    }

    @Override
    public void onCancelled(DatabaseError p0) {
        if (p0 != null) {
            Toast toast = Toast
                    .makeText(host.deviceWriteListener.signInListener.activity, "Failed to get guest subscription. Try again later.", Toast
                            .LENGTH_LONG);
            toast.show();
            toast.show();
            // The snackbar is anchored to this view and carries the database error message;
            // LENGTH_INDEFINITE keeps it shown until it is dismissed.
            TextView tv = (TextView) host.deviceWriteListener.signInListener.activity.findViewById(ViewIds.tv);
            // Snackbar
            Snackbar snackbar = Snackbar.make(tv, p0.getMessage(), Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            snackbar.setAction("CLOSE", DismissClickListener.instance);
            snackbar.show();
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onDataChange(DataSnapshot p0) {
        if (p0 != null) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();
            // Stays null when no user is signed in or the metadata is missing; the sum below is
            // then null and the token is written as the text "null".
            Long balance = null;
            if (user != null) {
                FirebaseUserMetadata userDetails = user.getMetadata();
                if (userDetails != null) {
                    balance = userDetails.getCreationTimestamp();
                }
            }
            final kotlin.jvm.internal.Ref.ObjectRef<String> balanceText = new kotlin.jvm.internal.Ref.ObjectRef<>();
            balanceText.element = String.valueOf(p0.getValue());
            final kotlin.jvm.internal.Ref.ObjectRef<Long> total = new kotlin.jvm.internal.Ref.ObjectRef<>();
            // Example: a stored value of 86400000 and a creation timestamp of 1000 give 86401000.
            // The stored value must parse as a long, or parseLong throws NumberFormatException.
            total.element = balance != null ? Long.parseLong(balanceText.element) + balance : null;
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            FirebaseUser signedInUser = host.deviceWriteListener.user;
            // With no signed-in user, string concatenation makes the path users/null.
            DatabaseReference ref = database.getReference().child("users/" + (signedInUser != null ? signedInUser.getUid() : null)).child("token");
            ref.setValue(String.valueOf(total.element)).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object aVoid) {
                    // The local copies are written only after the remote write succeeds, and
                    // commit writes each one synchronously before navigation.
                    final SharedPreferences mSharedPreferences = host.deviceWriteListener.signInListener.activity.getSharedPreferences("subcription_token", Context.MODE_PRIVATE);
                    final SharedPreferences mBalanceSharedPreferences = host.deviceWriteListener.signInListener.activity.getSharedPreferences("balance_token", Context.MODE_PRIVATE);
                    final SharedPreferences mExpirationStatus = host.deviceWriteListener.signInListener.activity.getSharedPreferences("expiration_status", Context.MODE_PRIVATE);
                    mSharedPreferences.edit().putString("subcription_token", String.valueOf((total.element))).commit();
                    mBalanceSharedPreferences.edit().putString("balance_token", balanceText.element).commit();
                    mExpirationStatus.edit().putString("expiration_status", "active").commit();
                    // Adds 34 to the progress counter shared through the sign-in listener and
                    // shows the new value on the setup arc before moving on.
                    host.deviceWriteListener.signInListener.progressRef.element += 34;
                    ((ArcProgress)host.deviceWriteListener.signInListener.activity.findViewById(ViewIds.setup_progress)).setProgress(host.deviceWriteListener.signInListener
                            .progressRef.element);
                    host.deviceWriteListener.signInListener.activity.navigateToNext();
                }
            });
        } else {
            throw new NullPointerException();
        }
    }
}

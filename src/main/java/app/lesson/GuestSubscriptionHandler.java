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

    public final SubscriptionSuccessListener host;

    public GuestSubscriptionHandler(SubscriptionSuccessListener host) {
        this.host = host;
    }

    @Override
    public void onCancelled(DatabaseError p0) {
        if (p0 != null) {
            Toast toast = Toast
                    .makeText(host.this$2.this$1.this$0, "Failed to get guest subscription. Try again later.", Toast
                            .LENGTH_LONG);
            toast.show();
            toast.show();
            TextView tv = (TextView) host.this$2.this$1.this$0._$_findCachedViewById(ViewIds.tv);
            // Snackbar
            Snackbar snackbar = Snackbar.h(tv, p0.getMessage(), Snackbar.LENGTH_INDEFINITE);
            snackbar.j();
            snackbar.i("CLOSE", DismissClickListener.instance);
            snackbar.j();
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onDataChange(DataSnapshot p0) {
        if (p0 != null) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();
            Long balance = null;
            if (user != null) {
                FirebaseUserMetadata userDetails = user.getMetadata();
                if (userDetails != null) {
                    balance = userDetails.getCreationTimestamp();
                }
            }
            final l.o.c.q<String> balanceText = new l.o.c.q<>();
            balanceText.i = String.valueOf(p0.getValue());
            final l.o.c.q<Long> total = new l.o.c.q<>();
            total.i = balance != null ? Long.parseLong(balanceText.i) + balance : null;
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            FirebaseUser signedInUser = (FirebaseUser) host.this$2.val$d.i;
            DatabaseReference ref = database.getReference().child("users/" + (signedInUser != null ? signedInUser.getUid() : null)).child("token");
            ref.setValue(String.valueOf(total.i)).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object aVoid) {
                    final SharedPreferences mSharedPreferences = host.this$2.this$1.this$0.getSharedPreferences("subcription_token", Context.MODE_PRIVATE);
                    final SharedPreferences mBalanceSharedPreferences = host.this$2.this$1.this$0.getSharedPreferences("balance_token", Context.MODE_PRIVATE);
                    final SharedPreferences mExpirationStatus = host.this$2.this$1.this$0.getSharedPreferences("expiration_status", Context.MODE_PRIVATE);
                    mSharedPreferences.edit().putString("subcription_token", String.valueOf((total.i))).commit();
                    mBalanceSharedPreferences.edit().putString("balance_token", balanceText.i).commit();
                    mExpirationStatus.edit().putString("expiration_status", "active").commit();
                    host.this$2.this$1.val$b.i += 34;
                    ((ArcProgress)host.this$2.this$1.this$0._$_findCachedViewById(ViewIds.setup_progress)).setProgress(host.this$2.this$1
                            .val$b.i);
                    host.this$2.this$1.this$0.continueSetup();
                }
            });
        } else {
            throw new NullPointerException();
        }
    }
}

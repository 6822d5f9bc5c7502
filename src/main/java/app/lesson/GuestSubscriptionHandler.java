package app.lesson;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import b.j.c.o.m0.b1;
import b.j.c.o.m0.d1;
import b.j.c.r.a;
import b.j.c.r.b_2;
import b.j.c.r.f;

import com.jalnelor.figtreeaccess.SubscriptionSuccessListener;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

public final class GuestSubscriptionHandler implements b.j.c.r.t {

    public final SubscriptionSuccessListener host;

    public GuestSubscriptionHandler(SubscriptionSuccessListener host) {
        this.host = host;
    }

    @Override
    public void a(b_2 p0) {
        if (p0 != null) {
            Toast toast = Toast
                    .makeText(host.this$2.this$1.this$0, "Failed to get guest subscription. Try again later.", Toast
                            .LENGTH_LONG);
            toast.show();
            toast.show();
            TextView tv = (TextView) host.this$2.this$1.this$0._$_findCachedViewById(ViewIds.tv);
            // Snackbar
            Snackbar snackbar = Snackbar.h(tv, p0.b_4, Snackbar.LENGTH_INDEFINITE);
            snackbar.j();
            snackbar.i("CLOSE", DismissClickListener.instance);
            snackbar.j();
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void b(a p0) {
        if (p0 != null) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            b.j.c.o.s user = auth.f;
            Long balance = null;
            if (user != null) {
                d1 userDetails = ((b1) user).q;
                if (userDetails != null) {
                    balance = userDetails.j;
                }
            }
            final l.o.c.q<String> balanceText = new l.o.c.q<>();
            balanceText.i = String.valueOf(p0.e());
            final l.o.c.q<Long> total = new l.o.c.q<>();
            total.i = balance != null ? Long.parseLong(balanceText.i) + balance : null;
            b.j.c.r.i_2 database = b.j.c.r.i_2.b();
            b.j.c.o.s signedInUser = (b.j.c.o.s) host.this$2.val$d.i;
            f ref = database.c().f("users/" + (signedInUser != null ? ((b1) signedInUser).j.i_3 : null)).f("token");
            ref.i(String.valueOf(total.i)).g(new b.j.a.b.m.f() {
                @Override
                public void b(Object aVoid) {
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

/*
 * Keeps local subscription state in step with one Firebase database value. On each change the
 * string form of snapshot.e() is stored in the subcription_token preferences and turned into
 * timeDelta, that number minus the current time in milliseconds. When timeDelta exceeds 1,200 it
 * is cached in balance_token, expiration_status becomes active, the activity's result is set to OK
 * with sub_status active, and the subscribe button is hidden. A cancelled read only shows a long
 * Toast.
 */
package app.lesson;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.jalnelor.figtreeaccess.MainActivity;
import com.google.android.material.button.MaterialButton;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionCallback implements ValueEventListener {

    public final MainActivity activity;

    public SubscriptionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        if (error == null) {
            Intrinsics.checkNotNullParameter(error, "p0");
            throw null;
        }
        Toast produce = Toast
                .makeText(this.activity, "An error happened while checking your subscription", Toast.LENGTH_LONG);
        produce.show();
        Intrinsics.checkNotNullExpressionValue(produce, "Toast\n        .makeText(…         show()\n        }");
        produce.show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot == null) {
            Intrinsics.checkNotNullParameter(snapshot, "p0");
            throw null;
        }
        long timeDelta = 0;
        SharedPreferences prefs = activity.getSharedPreferences("subcription_token", Context.MODE_PRIVATE);
        // The compare ignores case; for the text 0.0 the value counts as zero, so timeDelta is
        // minus the current time, negative, and the activation below is skipped.
        if (StringsKt.equals(String.valueOf(snapshot.e()), "0.0", true)) {
            timeDelta = 0 - System.currentTimeMillis();
        } else {
            Object expiry = snapshot.e();
            // A null result leaves timeDelta at 0; text that is not a whole number, such as 12.5,
            // makes Long.parseLong throw NumberFormatException. For example, a value 5,000 above
            // now gives 5,000, which passes the check below.
            if (expiry != null) {
                timeDelta = Long.parseLong(String.valueOf(snapshot.e())) - System.currentTimeMillis();
            }
        }
        // commit writes synchronously; a null result is stored as the text null.
        prefs.edit().putString("subcription_token", String.valueOf(snapshot.e())).commit();
        if (timeDelta > 20L * 60) {
            SharedPreferences balanceCache = activity.getSharedPreferences("balance_token", Context.MODE_PRIVATE);
            SharedPreferences expirationCache = activity.getSharedPreferences("expiration_status", Context.MODE_PRIVATE);
            balanceCache.edit().putString("balance_token", String.valueOf(timeDelta)).commit();
            expirationCache.edit().putString("expiration_status", "active").commit();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("sub_status", "active");
            // -1 is Activity.RESULT_OK.
            this.activity.setResult(-1, resultIntent);
            Button subscribeBtn = (MaterialButton) this.activity.findCachedView(ViewIds.subscribe_button);
            Intrinsics.checkNotNullExpressionValue(subscribeBtn, "subscribe_button");
            subscribeBtn.setVisibility(View.GONE);
        }
    }

}

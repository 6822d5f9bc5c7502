package app.lesson;

import android.content.Context;

import b.j.c.o.m0.b1;
import b.j.c.o.s;
import b.j.c.r.f;

import com.jalnelor.figtreeaccess.MainActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import l.o.c.g_2;

import org.jetbrains.anko.AnkoAsyncContext;

/**
 * Writes a map holding the current time below pricingTracker/<uid>/payBClicked, through h(), for
 * each pay button click.
 */
public final class PayButtonClickLogger extends Lambda implements Function1<AnkoAsyncContext<Context>, Unit> {

    public final MainActivity activity;

    public PayButtonClickLogger(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<Context> receiver) {
        if (receiver == null) {
            g_2.g("$receiver");
            throw null;
        }
        b.j.c.r.i_2 database = b.j.c.r.i_2.b();
        g_2.b(database, "FirebaseDatabase.getInstance()");

        f payBClick = database.c()
                .f("pricingTracker");
        s currentUser = activity.currentUser;
        String payBClickUID = null;
        if (currentUser != null) {
            payBClickUID = ((b1) currentUser).j.i_3;
        }
        // If currentUser or its id is null, nothing is written and the lambda throws a
        // NullPointerException.
        if (payBClickUID == null) {
            g_2.f();
            throw null;
        }

        payBClick = payBClick.f(payBClickUID)
                .f("payBClicked")
                .h();
        g_2.b(payBClick, "FirebaseDatabase.getInst\u2026ild(\"payBClicked\").push()");
        HashMap<String, Object> clickData = new HashMap<>();
        // Device wall-clock milliseconds, not server time.
        clickData.put("time", System.currentTimeMillis());
        payBClick.i(clickData);
        return Unit.INSTANCE;
    }

}

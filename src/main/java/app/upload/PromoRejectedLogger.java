package app.upload;

import android.content.Context;

import b.j.c.o.m0.b1;
import b.j.c.o.s;
import b.j.c.r.i_2;

import com.jalnelor.figtreeaccess.Activities.RTGSPromoActivity;

import java.util.HashMap;

import l.j_2;
import l.o.b.l_2;
import l.o.c.g_2;

public final class PromoRejectedLogger extends l.o.c.h_2 implements l_2<org.jetbrains.anko.AnkoAsyncContext<Context>, j_2> {
    public final RTGSPromoActivity activity;

    /**
     * Mirrors PromoClickedLogger, but it writes one new child under pricingTracker/<current user's
     * key>/promoRejected, holding "time" in epoch milliseconds.
     */
    @Override
    public Object c(Object obj) {
        if ((org.jetbrains.anko.AnkoAsyncContext) obj == null) {
            g_2.g("$receiver");
            throw null;
        }
        i_2 database = i_2.b();
        g_2.b(database, "FirebaseDatabase.getInstance()");
        b.j.c.r.f pricingStats = database.c().f("pricingTracker");
        // With no current user, or a null key, nothing is written and the call throws.
        s currentUser = this.activity.currentUser;
        String str = null;
        if (currentUser != null) {
            str = ((b1) currentUser).j.i_3;
        }
        if (str != null) {
            b.j.c.r.f promoRef = pricingStats.f(str).f("promoRejected").h();
            g_2.b(promoRef, "FirebaseDatabase.getInst…d(\"promoRejected\").push()");
            HashMap eventData = new HashMap();
            eventData.put("time", System.currentTimeMillis());
            promoRef.i(eventData);
            return j_2.a;
        }
        g_2.f();
        throw null;
    }

    public PromoRejectedLogger(RTGSPromoActivity activity) {
        super(1);
        this.activity = activity;
    }
}

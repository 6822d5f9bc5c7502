package app.lesson;

import android.os.SystemClock;

import b.k.a.a.b_2;
import b.k.a.a.e;

import java.text.DateFormat;
import java.util.Date;

// Computes the current time from the cached SNTP time and device uptime.
public final class TrueTimeReader implements Runnable {

    public static final TrueTimeReader INSTANCE = new TrueTimeReader();

    @Override
    public final void run() {
        if (!e.a()) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }

        // Uses the in-memory value when e.d.d() is true, otherwise the stored cache. A cache for
        // which b() is true yields 0.
        long cachedSntpTime;
        if (e.d.d()) {
            cachedSntpTime = e.d.b.get();
        } else {
            b_2 cache = e.c;
            if (cache.b()) {
                cachedSntpTime = 0L;
            } else {
                cachedSntpTime = cache.a.a("com.instacart.library.truetime.cached_sntp_time", 0L);
            }
        }

        // 0 means nothing was cached, so this throws instead of producing a time.
        if (cachedSntpTime == 0L) {
            throw new RuntimeException("expected SNTP time from last boot to be cached. couldn't find it.");
        }

        long cachedDeviceUptime;
        if (e.d.d()) {
            cachedDeviceUptime = e.d.a.get();
        } else {
            b_2 cache = e.c;
            if (cache.b()) {
                cachedDeviceUptime = 0L;
            } else {
                cachedDeviceUptime = cache.a.a("com.instacart.library.truetime.cached_device_uptime", 0L);
            }
        }
        if (cachedDeviceUptime == 0L) {
            throw new RuntimeException("expected device time from last boot to be cached. couldn't find it.");
        }

        // Now = cached SNTP time + uptime elapsed since caching. For example, SNTP 1,000,000
        // cached at uptime 5,000, with uptime now 8,000, gives 1,003,000.
        long dateNTP = SystemClock.elapsedRealtime() - cachedDeviceUptime + cachedSntpTime;
        new Date(dateNTP);
        DateFormat.getDateTimeInstance();
    }

}

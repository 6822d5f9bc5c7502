// Stand-in for TrueTime (com.instacart.library.truetime): answers the device clock; calls no network.
package com.instacart.library.truetime;

import android.os.SystemClock;

import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile long cachedTime;
    private static volatile long cachedUptime;

    public static TrueTime build() {
        return INSTANCE;
    }

    /** Takes the device clock where the real one asks a time server, and keeps it with the uptime it was read at. */
    public void initialize() {
        cachedTime = System.currentTimeMillis();
        cachedUptime = SystemClock.elapsedRealtime();
    }

    public static Date now() {
        if (cachedTime == 0L) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(cachedTime + SystemClock.elapsedRealtime() - cachedUptime);
    }
}

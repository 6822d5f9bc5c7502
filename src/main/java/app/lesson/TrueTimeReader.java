package app.lesson;

import com.instacart.library.truetime.TrueTime;

import java.text.DateFormat;
import java.util.Date;

// Computes the current time from the cached SNTP time and device uptime.
public final class TrueTimeReader implements Runnable {

    public static final TrueTimeReader INSTANCE = new TrueTimeReader();

    @Override
    public final void run() {
        // TrueTime.now() throws until TrueTime has been initialised.
        long dateNTP = TrueTime.now().getTime();
        new Date(dateNTP);
        DateFormat.getDateTimeInstance();
    }

}

/*
 * Robolectric tests for MainActivity's notifications tab, fed through the Firebase Realtime
 * Database path "notifications". The first test writes three entries, signs in anonymously, opens
 * the main screen and switches the bottom navigation to notifications. After settle() it checks
 * the banner, the row order, the date labels, a message that stays hidden until its row is tapped,
 * and a fourth entry that appears once the refresh listener is invoked. The second test binds
 * NotificationItem rows on its own to probe the boundary at local midnight. Expected labels come
 * from the default DateFormat instances, so they follow the test's locale and time zone.
 */
package app.download;

import static com.jalnelor.figtreeaccess.AppTestSupport.mainScreen;
import static com.jalnelor.figtreeaccess.AppTestSupport.map;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course.NotificationItem;
import app.lesson.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.MainActivity;
import com.jalnelor.figtreeaccess.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The notifications tab: the newest entries, newest first, each dated "Today <time>" or with its date. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
    /**
     * The number of milliseconds in 24 hours, 86,400,000. Entries placed 3 and 40 days back fall
     * on an earlier calendar day, whatever the time of day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTabShowsTheEntriesNewestFirstWithTodayOrTheDateAndTakesNewOnesOnRefresh() {
        // A single now is used both for seeding and for building the expected labels, so the
        // formatted times match exactly.
        long now = System.currentTimeMillis();
        // keys in another order than the times, as an entry's key need not follow its time
        FirebaseDatabase.getInstance().getReference("notifications").setValue(map(
                "-Na", entry("Exam timetable", "The November timetable is out.", now - 3 * DAY),
                "-Nb", entry("Welcome", "Welcome to the new term.", now - 40 * DAY),
                "-Nc", entry("New lessons", "Algebra lessons are available.", now)));
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(ViewIds.nav_view)).setSelectedItemId(ViewIds.navigation_notifications);
        settle();

        assertEquals("Stay informed on latest updates", ((TextView) main.findViewById(ViewIds.banner_message)).getText().toString());
        RecyclerView list = main.findViewById(ViewIds.notification_recyclerview);
        // All three seeded entries are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the entry timed now, even though its key "-Nc" sorts after the other two keys.
        assertRow(list, 0, "New lessons", "Today " + DateFormat.getTimeInstance().format(new Date(now)));
        assertRow(list, 1, "Exam timetable", DateFormat.getDateInstance().format(new Date(now - 3 * DAY)));
        assertRow(list, 2, "Welcome", DateFormat.getDateInstance().format(new Date(now - 40 * DAY)));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        TextView message = first.findViewById(R.id.notification_message);
        assertEquals("Algebra lessons are available.", message.getText().toString());
        // The message is bound into the row but starts hidden. The click below makes it visible.
        assertEquals(View.GONE, message.getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, message.getVisibility());

        // The new entry is timed one second after the newest one, so after the refresh it must
        // come first.
        FirebaseDatabase.getInstance().getReference("notifications/-Nd").setValue(entry("Holiday", "Classes resume on Monday.", now + 1000));
        SwipeRefreshLayout swipe = main.findViewById(ViewIds.swipe_notifications);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertRow(list, 0, "Holiday", "Today " + DateFormat.getTimeInstance().format(new Date(now + 1000)));
        // Once the reload has finished, the refresh indicator must be off again.
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void anEntryFromTodayShowsTodayAndItsTimeAnOlderOneItsDate() {
        // Today's local midnight, with hour, minute, second and millisecond set to zero.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();

        // Exactly 00:00:00.000 still counts as today. One millisecond earlier falls on yesterday
        // and shows only the date.
        assertEquals("Today " + DateFormat.getTimeInstance().format(new Date(today)), dateShown(today));
        assertEquals(DateFormat.getDateInstance().format(new Date(today - 1)), dateShown(today - 1));
    }

    /**
     * Inflates a notification_item row with no parent and binds one item into it with an empty
     * payload list. Returns the text of the row's not_date view.
     */
    private String dateShown(long time) {
        NotificationItem item = new NotificationItem();
        item.setTitle("Title");
        item.setMessage("Message");
        item.setDate(time);
        View row = LayoutInflater.from(context).inflate(R.layout.notification_item, null);
        item.getViewHolder(row).bindView(item, Collections.emptyList());
        return text(row, R.id.not_date);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
     * visible rows can be checked.
     */
    private static void assertRow(RecyclerView list, int position, String title, String date) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, text(row, R.id.not_title));
        assertEquals(date, text(row, R.id.not_date));
    }

    /**
     * Uses the child names "title", "message" and "timestamp" under each notification key.
     */
    private static Map<String, Object> entry(String title, String message, long time) {
        return map("title", title, "message", message, "timestamp", time);
    }
}

package app.download;

import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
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
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The notifications tab: the newest entries, newest first, each dated "Today <time>" or with its date. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTabShowsTheEntriesNewestFirstWithTodayOrTheDateAndTakesNewOnesOnRefresh() {
        long now = System.currentTimeMillis();
        // keys in another order than the times, as an entry's key need not follow its time
        Map<String, Object> entries = new HashMap<>();
        entries.put("-Na", entry("Exam timetable", "The November timetable is out.", now - 3 * DAY));
        entries.put("-Nb", entry("Welcome", "Welcome to the new term.", now - 40 * DAY));
        entries.put("-Nc", entry("New lessons", "Algebra lessons are available.", now));
        FirebaseDatabase.getInstance().getReference("notifications").setValue(entries);
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(ViewIds.nav_view)).setSelectedItemId(ViewIds.navigation_notifications);
        settle();

        assertEquals("Stay informed on latest updates", ((TextView) main.findViewById(ViewIds.banner_message)).getText().toString());
        RecyclerView list = main.findViewById(ViewIds.notification_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(list, 0, "New lessons", "Today " + DateFormat.getTimeInstance().format(new Date(now)));
        assertRow(list, 1, "Exam timetable", DateFormat.getDateInstance().format(new Date(now - 3 * DAY)));
        assertRow(list, 2, "Welcome", DateFormat.getDateInstance().format(new Date(now - 40 * DAY)));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        TextView message = first.findViewById(R.id.notification_message);
        assertEquals("Algebra lessons are available.", message.getText().toString());
        assertEquals(View.GONE, message.getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, message.getVisibility());

        FirebaseDatabase.getInstance().getReference("notifications/-Nd").setValue(entry("Holiday", "Classes resume on Monday.", now + 1000));
        SwipeRefreshLayout swipe = main.findViewById(ViewIds.swipe_notifications);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertRow(list, 0, "Holiday", "Today " + DateFormat.getTimeInstance().format(new Date(now + 1000)));
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void anEntryFromTodayShowsTodayAndItsTimeAnOlderOneItsDate() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();

        assertEquals("Today " + DateFormat.getTimeInstance().format(new Date(today)), dateShown(today));
        assertEquals(DateFormat.getDateInstance().format(new Date(today - 1)), dateShown(today - 1));
    }

    private String dateShown(long time) {
        NotificationItem item = new NotificationItem();
        item.setTitle("Title");
        item.setMessage("Message");
        item.setDate(time);
        View row = LayoutInflater.from(context).inflate(R.layout.notification_item, null);
        item.getViewHolder(row).bindView(item, Collections.emptyList());
        return ((TextView) row.findViewById(R.id.not_date)).getText().toString();
    }

    private static void assertRow(RecyclerView list, int position, String title, String date) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.not_title)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.not_date)).getText().toString());
    }

    private static Map<String, Object> entry(String title, String message, long time) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("title", title);
        entry.put("message", message);
        entry.put("timestamp", time);
        return entry;
    }

    private MainActivity launch() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.jalnelor.figtreeaccess.androidx-startup");
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Map<String, Object> limit = new HashMap<>();
        limit.put("anonLimit", 3L);
        limit.put("authedLimit", 10L);
        FirebaseDatabase.getInstance().getReference("limit").setValue(limit);
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }
}

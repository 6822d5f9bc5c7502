package com.jalnelor.figtreeaccess;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import app.download2.DatabaseHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: letting background work and main-looper callbacks run, starting screens, reading the
 * database, the shared preferences and the views.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper's due callbacks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the stand-ins' callbacks and the app's background tasks have had time to finish. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Settles until {@code done} holds, checking it between whole settles, so that the work that follows what it
     * waits for has had time to run too; fails after ten seconds.
     */
    public static void settleUntil(Condition done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!met(done) && System.nanoTime() < end) {
            settle();
        }
        assertTrue("timed out", met(done));
    }

    private static boolean met(Condition condition) {
        try {
            return condition.met();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The activity as the intent starts it (null: a plain start), once its start-up work has run. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /**
     * What the main screen finds as the app starts: androidx.startup's provider, as the merged manifest starts it
     * (it initialises WorkManager), automatic time on, the server's download limits in place.
     */
    public static void beforeMainScreen() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.jalnelor.figtreeaccess.androidx-startup");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        FirebaseDatabase.getInstance().getReference("limit").setValue(map("anonLimit", 3L, "authedLimit", 10L));
    }

    /** The main screen as it starts. */
    public static MainActivity mainScreen() {
        beforeMainScreen();
        return launch(MainActivity.class);
    }

    /** The database value at a path, as the app would read it once. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }

    /** A database value: keys and values in turn. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Runs a call off the main thread, as the app runs its local database's queries. */
    public static <T> T inBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /** Closes the local database, so that the next test opens it anew. */
    public static void closeDatabase() {
        if (DatabaseHolder.INSTANCE != null) {
            DatabaseHolder.INSTANCE.close();
            DatabaseHolder.INSTANCE = null;
        }
    }

    /** The app's setting kept under its own name in the shared preferences file of that name. */
    public static String pref(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, null);
    }

    public static void putPref(String name, String value) {
        context().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first of the activity's fragments of the type, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Lays a list out so that its rows exist (a nested list gets its rows only once laid out), and returns row i. */
    public static View row(RecyclerView list, int i) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawable resource that an image view under the root shows. */
    public static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts a view shows (visible text views under it, in layout order). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A temporary folder whose subfolder "storage" the storage stand-in keeps its objects in for the test. */
    public static class StorageFolder extends TemporaryFolder {
        public File storage;

        @Override
        protected void before() throws Throwable {
            super.before();
            storage = newFolder("storage");
            System.setProperty("figtree.storage.dir", storage.getPath());
        }

        @Override
        protected void after() {
            System.clearProperty("figtree.storage.dir");
            super.after();
        }
    }
}

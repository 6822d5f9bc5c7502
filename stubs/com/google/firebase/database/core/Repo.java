// Stands in for Firebase Realtime Database's Repo (the server and its cache): one in-memory JSON tree.
package com.google.firebase.database.core;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The tree holds Maps (String keys), Longs, Doubles, Booleans and Strings; an empty node is no node. It is
 * filled at first use from the JSON file that the system property {@value #SEED} names (empty without it).
 * Listeners are called on the main looper: once when added, then whenever the value they watch changes.
 */
public final class Repo {
    public static final String SEED = "figtree.database.seed";
    /**
     * The stub's URL never changes, unlike the real client, which takes the database URL from the
     * app's Firebase options; toString and getReferenceFromUrl both rely on this value.
     */
    public static final String URL = "https://stand-in.firebaseio.invalid";

    private Object root;
    private final List<ValueEventRegistration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public Repo() {
        String seed = System.getProperty(SEED);
        if (seed != null) {
            try {
                root = fromJson(new JSONTokener(new String(Files.readAllBytes(Paths.get(seed)), "UTF-8")).nextValue());
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Cannot read the seed " + seed + ": " + e);
            }
        }
    }

    public static List<String> segments(String path) {
        List<String> list = new ArrayList<>(Arrays.asList(path.split("/")));
        list.removeAll(Collections.singleton(""));
        return list;
    }

    /** The value a query sees now: a copy, children in the query's order. */
    public synchronized Object value(QuerySpec spec) {
        List<String> path = segments(spec.path);
        boolean isInfo = !path.isEmpty() && path.get(0).equals(".info");
        return copy(at(isInfo ? info() : root, path.subList(isInfo ? 1 : 0, path.size())), spec);
    }

    /** .info: "connected" is whether the device has a network connection now, as the real client's link follows it. */
    private static Map<String, Object> info() {
        Application app = ActivityThread.currentApplication();
        NetworkInfo network = app == null ? null
                : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only connected is given under .info in this stub, so other .info children the real
        // client offers, such as serverTimeOffset, read as no node here.
        return Collections.singletonMap("connected", (Object) (network != null && network.isConnected()));
    }

    /** Writes a value (already in the tree's types; null removes) at the path, then raises the events. */
    public synchronized void set(String path, Object value) {
        root = put(root, segments(path), 0, value);
        raise();
    }

    /** Writes each value at its path below the given one, then raises the events once. */
    public synchronized void update(String path, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = put(root, segments(path + "/" + entry.getKey()), 0, entry.getValue());
        }
        raise();
    }

    public synchronized void add(ValueEventRegistration registration) {
        registrations.add(registration);
        registration.last = value(registration.spec);
        post(registration, registration.last);
    }

    public synchronized void remove(ValueEventListener listener) {
        for (Iterator<ValueEventRegistration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    private void raise() {
        for (ValueEventRegistration registration : registrations) {
            Object now = value(registration.spec);
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                post(registration, now);
            }
        }
    }

    private void post(final ValueEventRegistration registration, final Object value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Repo.this) {
                    if (!registrations.contains(registration)) {
                        return;
                    }
                }
                // Only onDataChange is ever called here; the real client calls onCancelled when
                // the server refuses a read, which this tree never does.
                registration.listener.onDataChange(
                        new DataSnapshot(new DatabaseReference(Repo.this, registration.spec.path), value));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int at, Object value) {
        if (at == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<String, Object>();
        Object child = put(map.get(path.get(at)), path, at + 1, value);
        if (child == null) {
            map.remove(path.get(at));
        } else {
            map.put(path.get(at), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node, QuerySpec spec) {
        if (!(node instanceof Map)) {
            return node;
        }
        final Map<?, ?> map = (Map<?, ?>) node;
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add((String) key);
        }
        final String orderBy = spec == null ? null : spec.orderBy;
        Collections.sort(keys, (a, b) -> {
            if (orderBy != null && !orderBy.equals("$key")) {
                int byValue = compareValues(at(map.get(a), segments(orderBy)), at(map.get(b), segments(orderBy)));
                if (byValue != 0) {
                    return byValue;
                }
            }
            return compareKeys(a, b);
        });
        if (spec != null && spec.limitToLast > 0 && keys.size() > spec.limitToLast) {
            keys = keys.subList(keys.size() - spec.limitToLast, keys.size());
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String key : keys) {
            copy.put(key, copy(map.get(key), null));
        }
        return copy;
    }

    private static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Keys that are 32-bit integers first, in number order; then the others as strings. */
    private static int compareKeys(String a, String b) {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    /** No value, then false, true, numbers, strings, and nodes with children last. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    private static Object fromJson(Object json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                map.put(String.valueOf(i), fromJson(((JSONArray) json).get(i)));
            }
        } else if (json instanceof Number) {
            double value = ((Number) json).doubleValue();
            return value == Math.rint(value) ? (Object) ((Number) json).longValue() : (Object) value;
        } else {
            return json == JSONObject.NULL ? null : json;
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }
}

// Stands in for Firebase Realtime Database's DatabaseReference: a path of the in-memory tree.
package com.google.firebase.database;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    public DatabaseReference(Repo repo, String path) {
        super(repo, String.join("/", Repo.segments(path)), null, 0);
    }

    /** As the real one, paths other than .info's may not hold '.', '#', '$', '[' or ']'. */
    public DatabaseReference child(String path) {
        if (!path.startsWith(".info") && path.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
        return new DatabaseReference(repo, this.path + "/" + path);
    }

    /** A child under a new key: 8 characters of time, then 12 random ones, so keys sort in the order made. */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            boolean sameTime = now == lastPushTime;
            lastPushTime = now;
            for (int i = 7; i >= 0; i--, now /= 64) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
            }
            int i = 11;
            for (; sameTime && i >= 0 && lastRandom[i] == 63; i--) {
                lastRandom[i] = 0;
            }
            if (sameTime && i >= 0) {
                lastRandom[i]++;
            }
            for (int j = 0; j < 12; j++) {
                lastRandom[j] = sameTime ? lastRandom[j] : RANDOM.nextInt(64);
                key[8 + j] = PUSH_CHARS.charAt(lastRandom[j]);
            }
        }
        return child(new String(key));
    }

    /** Replaces the node; null removes it. The task completes once the tree holds the value. */
    public Task<Void> setValue(Object value) {
        repo.set(path, CustomClassMapper.convertToPlainJavaTypes(value));
        return Tasks.forResult(null);
    }

    /** Writes each value at its (relative) path; the other children stay. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(entry.getKey(), CustomClassMapper.convertToPlainJavaTypes(entry.getValue()));
        }
        repo.update(path, values);
        return Tasks.forResult(null);
    }

    public String getKey() {
        List<String> segments = Repo.segments(path);
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    /** The node's URL, as the real one gives. */
    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(Repo.URL);
        for (String segment : Repo.segments(path)) {
            url.append('/').append(Uri.encode(segment));
        }
        return url.toString();
    }
}

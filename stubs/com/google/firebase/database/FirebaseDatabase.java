// Stand-in for Firebase Realtime Database's FirebaseDatabase (the library is not served here): one
// in-process tree database per process, with no server. If the system property
// firebase.database.json names a JSON file, the tree starts with its contents, else empty.
// Listener callbacks and write completions run on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private Handler mainHandler;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(ValueMapper.toTree(readJson(System.getProperty("firebase.database.json"))));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parse(path));
    }

    /** Accepted for compatibility; this database lives in memory only. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    Task<Void> write(List<String> path, Object value) {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        Object node;
        // A value that cannot be converted makes the returned Task fail here, whereas Firebase's
        // setValue throws a DatabaseException straight from the call.
        try {
            node = ValueMapper.toTree(value);
        } catch (RuntimeException e) {
            result.setException(e);
            return result.getTask();
        }
        synchronized (this) {
            Object before = root;
            root = put(root, path, 0, node);
            for (Registration r : registrations) {
                Object now = get(root, r.path);
                if (!r.once && !equal(get(before, r.path), now)) {
                    deliver(r, now);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                result.setResult(null);
            }
        });
        return result.getTask();
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener, once);
        registrations.add(r);
        // This stub never calls onCancelled; Firebase calls it when the server refuses the listen,
        // for example because rules deny the read.
        deliver(r, get(root, path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    /** Must hold the lock. The snapshot is taken now; it is handed over later if still wanted. */
    private void deliver(final Registration r, Object node) {
        final DataSnapshot snapshot = new DataSnapshot(r.path.isEmpty() ? null : r.path.get(r.path.size() - 1), node);
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!registrations.contains(r)) {
                        return;
                    }
                    if (r.once) {
                        registrations.remove(r);
                    }
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }

    private synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** The keys of a '/'-separated path; empty segments are dropped. */
    static List<String> parse(String path) {
        List<String> keys = new ArrayList<>();
        if (path != null) {
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A new tree with the value at the path; nodes are never changed once stored. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<String, Object>(ValueMapper.KEY_ORDER);
        String key = path.get(depth);
        Object child = put(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Object readJson(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, Object.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read firebase.database.json file " + file, e);
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}

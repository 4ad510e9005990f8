// Stand-in for Firebase Auth's FirebaseAuth (the library is not served here): an in-process
// sign-in service with no server. The first e-mail sign-in registers its password for this
// process; provider sign-ins accept any non-empty token. Uids are derived from what the sign-in
// was given, so the same account gets the same uid. Auth state listeners run on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;
    private Handler mainHandler;

    private FirebaseAuth() {
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /**
     * Firebase's getInstance throws IllegalStateException when no default FirebaseApp has been
     * initialized, but this stub creates its instance without any app.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || isEmpty(credential.token)) {
            return Tasks.forException(new IllegalArgumentException("The credential has no token"));
        }
        return signIn(credential.getProvider(), credential.getProvider() + ":" + credential.token, null);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (isEmpty(email) || isEmpty(password)) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        String key = email.trim().toLowerCase(Locale.ROOT);
        synchronized (this) {
            String known = passwords.get(key);
            if (known == null) {
                passwords.put(key, password);
            } else if (!known.equals(password)) {
                // Here a wrong password fails with a plain Exception, where Firebase fails with
                // FirebaseAuthInvalidCredentialsException.
                return Tasks.forException(new Exception("The password is invalid for " + email.trim()));
            }
        }
        return signIn("password", "password:" + key, email.trim());
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        notifyListeners();
    }

    /** The listener is called now and on every sign-in and sign-out, on the main thread. */
    public void addAuthStateListener(final AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    synchronized Task<Void> setPassword(String email, String password) {
        if (isEmpty(email)) {
            return Tasks.forException(new IllegalStateException("This account has no e-mail to set a password for"));
        }
        if (isEmpty(password)) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        passwords.put(email.trim().toLowerCase(Locale.ROOT), password);
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signIn(String provider, String identity, String email) {
        final FirebaseUser user;
        synchronized (this) {
            String uid = UUID.nameUUIDFromBytes(identity.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
            FirebaseUser known = accounts.get(uid);
            if (known == null) {
                known = new FirebaseUser(uid, email, provider);
                accounts.put(uid, known);
            }
            user = known;
            currentUser = user;
        }
        notifyListeners();
        // The returned task is already complete, whereas Firebase's sign-in tasks finish later,
        // after the server answers.
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private void notifyListeners() {
        List<AuthStateListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (AuthStateListener listener : current) {
            post(listener);
        }
    }

    private synchronized void post(final AuthStateListener listener) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseAuth.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

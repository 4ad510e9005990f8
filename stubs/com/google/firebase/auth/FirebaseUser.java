// Stand-in for Firebase Auth's FirebaseUser (the library is not served here): an account known to
// the in-process FirebaseAuth. The same account always has the same uid.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String provider;
    private Uri photoUrl;

    FirebaseUser(String uid, String email, String provider) {
        this.uid = uid;
        this.email = email;
        this.provider = provider;
    }

    public String getUid() {
        return uid;
    }

    /** The e-mail of a password account; null for a provider sign-in. */
    public String getEmail() {
        return email;
    }

    public synchronized Uri getPhotoUrl() {
        return photoUrl;
    }

    /** One provider id: "password", "google.com" or "facebook.com". */
    public List<String> getProviders() {
        return Collections.singletonList(provider);
    }

    /** Replaces the password this account's e-mail signs in with. */
    public Task<Void> updatePassword(String password) {
        return FirebaseAuth.getInstance().setPassword(email, password);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (this) {
            if (request.getPhotoUri() != null) {
                photoUrl = request.getPhotoUri();
            }
        }
        return Tasks.forResult(null);
    }
}

/*
 * Wraps FirebaseAuth and the database node users/<uid>, keeping UserSession2 in step with who is
 * signed in. The FirebaseAuth instance is fetched lazily through getAuth, so init need not be
 * called first. startAuthListener registers one auth-state listener: on sign-in it reads the
 * stored profile once via fetchUser and posts USER_REFRESHED, and on sign-out it empties the
 * session, as signOut also does. Profile writes and password and photo changes all act on the
 * currently signed-in user.
 */
package com.calvezo.pcgeek.auth;

import android.net.Uri;

import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.events.AppEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in Firebase user and the profile stored for it at users/<uid>.
 */
public class AuthManager {
    /**
     * Created when the class loads; all callers share it and its single listener field.
     */
    private static final AuthManager instance = new AuthManager();

    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;

    public static AuthManager getInstance() {
        return instance;
    }

    public void init() {
        auth = FirebaseAuth.getInstance();
    }

    public FirebaseAuth getAuth() {
        // Every method that reaches FirebaseAuth goes through here, so the instance is set on
        // first use.
        if (auth == null) {
            init();
        }
        return auth;
    }

    /**
     * Null when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return getAuth().getCurrentUser();
    }

    /**
     * Keeps UserSession2 in step with the signed-in user: a sign-in loads the stored profile and
     * refreshes the user's views, a sign-out empties the session.
     */
    public void startAuthListener() {
        // Dropping any earlier listener first keeps at most one registered, so a repeated call
        // does not fetch the profile twice per auth change.
        removeAuthListener();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user == null) {
                    UserSession2.getInstance().setUser(null);
                    return;
                }
                fetchUser(user.getUid(), new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        UserProfile profile = dataSnapshot.getValue(UserProfile.class);
                        // A uid with no stored profile leaves the session as it was and posts
                        // nothing.
                        if (profile != null) {
                            UserSession2.getInstance().setUser(profile);
                            EventBus.getDefault().post(AppEvent.USER_REFRESHED);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        };
        getAuth().addAuthStateListener(authListener);
    }

    public void removeAuthListener() {
        if (authListener != null) {
            getAuth().removeAuthStateListener(authListener);
            // Cleared so that a second call does nothing.
            authListener = null;
        }
    }

    private DatabaseReference userNode(String uid) {
        // For example, uid abc gives the path users/abc.
        return FirebaseHelper.getInstance().getDatabase().getReference("users").child(uid);
    }

    /**
     * Reads users/<uid> once.
     */
    public void fetchUser(String uid, ValueEventListener listener) {
        userNode(uid).addListenerForSingleValueEvent(listener);
    }

    /**
     * Writes the profile at users/<uid> of the signed-in user.
     */
    public void saveProfile(UserProfile profile) {
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            // setValue replaces the whole node, so fields absent from the profile are removed
            // there; with nobody signed in nothing is written.
            userNode(user.getUid()).setValue(profile);
        }
    }

    public void signOut() {
        getAuth().signOut();
        // The session is emptied here directly rather than left to the auth listener, which is
        // only present after startAuthListener.
        UserSession2.getInstance().setUser(null);
    }

    public void updatePassword(String password, OnCompleteListener<Void> onComplete, OnFailureListener onFailure) {
        getCurrentUser().updatePassword(password)
                .addOnCompleteListener(onComplete)
                .addOnFailureListener(onFailure);
    }

    public void updatePhotoUrl(Uri photoUri, OnCompleteListener onComplete, OnFailureListener onFailure) {
        getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setPhotoUri(photoUri).build())
                .addOnCompleteListener(onComplete)
                .addOnFailureListener(onFailure);
    }
}

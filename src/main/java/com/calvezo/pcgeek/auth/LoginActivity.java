/*
 * Drives the sign-in screen. E-mail and password, Google and Facebook sign-in all end in the same
 * onSignedIn listener, and failures are shown in the message view. A successful sign-in leads to
 * loadProfile, which reads users/<uid> and, for a first-time user, writes a new profile before
 * going on. onProfileReady then fills UserSession2, posts LOGGED_IN and closes the screen.
 */
package com.calvezo.pcgeek.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.ui.BaseActivity;
import com.calvezo.pcgeek.ui.MainActivity;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.GoogleSignInHelper;
import com.calvezo.pcgeek.utils.SocialAuthManager;
import com.calvezo.pcgeek.utils.events.AppEvent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in with e-mail and password, Google or Facebook. On success the user's profile is read from
 * users/<uid> (a new user gets one with the e-mail), put in the session, and the app goes on.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText emailInput;
    private EditText passwordInput;
    private TextView messageText;

    /**
     * Shared by all three sign-in methods; an unsuccessful task does nothing here, because
     * onFailed shows its error.
     */
    private final OnCompleteListener<AuthResult> onSignedIn = new OnCompleteListener<AuthResult>() {
        @Override
        public void onComplete(Task<AuthResult> task) {
            if (task.isSuccessful()) {
                loadProfile(AuthManager.getInstance().getCurrentUser());
            }
        }
    };

    private final OnFailureListener onFailed = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            showMessage("Sign-in failed: " + e.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailInput = findViewById(R.id.login_email_etv);
        passwordInput = findViewById(R.id.login_pwd_etv);
        messageText = findViewById(R.id.login_msg_tv);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.google_login_btn).setOnClickListener(this);

        // The Google client is configured with the web client id before it is initialised for this
        // activity; Facebook's button is wired to the same two listeners.
        GoogleSignInHelper.getInstance().configure(getString(R.string.default_web_client_id));
        GoogleSignInHelper.getInstance().initClient(this);
        SocialAuthManager.getInstance().loginWithFacebook(findViewById(R.id.facebook_login_btn), onSignedIn, onFailed);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.google_login_btn) {
            GoogleSignInHelper.getInstance().startSignIn(this);
            return;
        }
        // The e-mail is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // Only the first missing field gets an error; with both fields empty, only the e-mail
        // field is marked.
        if (AppUtils.isNullOrEmpty(email)) {
            emailInput.setError("Enter your e-mail.");
        } else if (AppUtils.isNullOrEmpty(password)) {
            passwordInput.setError("Enter your password.");
        } else {
            showMessage("Signing in..");
            AuthManager.getInstance().getAuth().signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(onSignedIn)
                    .addOnFailureListener(onFailed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9001 is handled as the Google sign-in result; every other result is handed
        // to Facebook's callback manager.
        if (requestCode == 9001) {
            try {
                // getResult throws ApiException when no Google account could be obtained, and that
                // exception is routed to onFailed.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                GoogleSignInHelper.getInstance().authWithGoogleAccount(account, onSignedIn, onFailed);
            } catch (ApiException e) {
                onFailed.onFailure(e);
            }
        } else {
            SocialAuthManager.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadProfile(final FirebaseUser user) {
        AuthManager.getInstance().fetchUser(user.getUid(), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UserProfile stored = dataSnapshot.getValue(UserProfile.class);
                // An existing profile is used as stored, without being written back.
                if (stored != null) {
                    onProfileReady(stored);
                    return;
                }
                // On a first sign-in the new profile holds only the e-mail. The screen goes on
                // only once the write succeeds; a failed write goes to onFailed.
                final UserProfile profile = new UserProfile();
                profile.email = user.getEmail();
                FirebaseHelper.getInstance().writeUserData(user.getUid(), profile, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            onProfileReady(profile);
                        }
                    }
                }, onFailed);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The read error is shown and the screen stays open.
                showMessage("Sign-in failed: " + databaseError.getMessage());
            }
        });
    }

    /**
     * Back to the main screen: the one still open below, else a new one.
     */
    private void onProfileReady(UserProfile profile) {
        UserSession2.getInstance().setUser(profile);
        EventBus.getDefault().post(AppEvent.LOGGED_IN);
        // AppData.isLoaded decides the path. False starts MainActivity in a new, cleared task,
        // dropping everything below; true only finishes.
        if (!AppData.getInstance().isLoaded) {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Finishing on both paths keeps the login screen off the back stack.
        finish();
    }

    private void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }
}

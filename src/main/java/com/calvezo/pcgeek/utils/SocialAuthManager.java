package com.calvezo.pcgeek.utils;

import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.c;
import com.google.firebase.auth.d;
import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.auth.AuthManager;

/**
 * Eagerly created singleton. firebaseAuth comes from AuthManager on first use, not at
 * construction.
 */
public class SocialAuthManager {

    private static final SocialAuthManager instance = new SocialAuthManager();
    private FirebaseAuth firebaseAuth;
    private com.facebook.e callbackManager;

    public static SocialAuthManager getInstance() {
        return instance;
    }

    private SocialAuthManager() {

    }


    /**
     * accessToken must be non-null.
     */
    public void handleFacebookAccessToken(com.facebook.a_2 accessToken, final com.google.android.gms.tasks.e<d> successListener,
                                          final OnFailureListener failureListener) {

        if (firebaseAuth == null) {
            firebaseAuth = AuthManager.getInstance().getAuth();
        }

        System.out.println(BuildPCApplication.logPrefix + "handleFacebookAccessToken:" + accessToken);

        c credential = com.google.firebase.auth.g.a(accessToken.b());
        firebaseAuth.a(credential).a(successListener).a(failureListener);
    }

    /**
     * Returns without calling either listener when com.facebook.h.a() is false or loginButton is
     * null.
     */
    public void loginWithFacebook(final LoginButton loginButton, final com.google.android.gms.tasks.e<d> successListener,
                                  final OnFailureListener failureListener) {

        if (!com.facebook.h.a()) {
            return;
        }

        if (loginButton == null) {
            return;
        }

        loginButton.setReadPermissions("email", "public_profile");

        // One callbackManager is shared with getCallbackManager, so the instance registered here
        // is the one callers get back.
        if (callbackManager == null) {
            callbackManager = com.facebook.e.a_2.a();
        }
        // Registering callback
        loginButton.a(callbackManager, new com.facebook.g<com.facebook.login.l>() {

            @Override
            public void a(com.facebook.login.l loginResult) {
                System.out.println(BuildPCApplication.logPrefix + "facebook:onSuccess:" + loginResult);

                SocialAuthManager.this.handleFacebookAccessToken(loginResult.a(), successListener, failureListener);
            }

            // A cancel reaches failureListener as an Exception with the message "Facebook
            // Cancelled". failureListener must be non-null for cancel and error.
            @Override
            public void a() {
                System.out.println(BuildPCApplication.logPrefix + "facebook:onCancel");
                failureListener.onFailure(new Exception("Facebook Cancelled"));
            }

            @Override
            public void a(FacebookException exception) {
                System.out.println(BuildPCApplication.logPrefix + "facebook:onError" +
                        exception.getMessage().toString());
                failureListener.onFailure(exception);
            }
        });
    }

    /**
     * firebaseAuth is fetched here too, so signOut can run before any login call.
     */
    public void signOut() {
        if (firebaseAuth == null) {
            firebaseAuth = AuthManager.getInstance().getAuth();
        }

        firebaseAuth.d();
        com.facebook.login.j.a().b();
    }

    public com.facebook.e getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = com.facebook.e.a_2.a();
        }
        return callbackManager;
    }
}

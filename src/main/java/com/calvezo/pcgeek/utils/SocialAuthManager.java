/*
 * Signs a user into Firebase through a Facebook login and signs out of both. loginWithFacebook
 * registers a callback on a Facebook LoginButton. On success, the access token becomes a Firebase
 * credential; cancel or error goes to the failure listener. The Firebase auth object is fetched
 * lazily from AuthManager, and one CallbackManager is created on first use. The host must pass
 * activity results to getCallbackManager() for the button's callback to fire.
 */
package com.calvezo.pcgeek.utils;

import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.auth.AuthManager;

public class SocialAuthManager {

    private static final SocialAuthManager instance = new SocialAuthManager();
    private FirebaseAuth firebaseAuth;
    private com.facebook.CallbackManager callbackManager;

    public static SocialAuthManager getInstance() {
        return instance;
    }

    private SocialAuthManager() {

    }


    /**
     * Exchanges a Facebook access token for a Firebase credential and signs in. successListener
     * receives every completion, failures included, while failureListener receives only failures.
     */
    public void handleFacebookAccessToken(com.facebook.AccessToken accessToken, final com.google.android.gms.tasks.OnCompleteListener<AuthResult> successListener,
                                          final OnFailureListener failureListener) {

        if (firebaseAuth == null) {
            firebaseAuth = AuthManager.getInstance().getAuth();
        }

        System.out.println(BuildPCApplication.logPrefix + "handleFacebookAccessToken:" + accessToken);

        AuthCredential credential = com.google.firebase.auth.FacebookAuthProvider.getCredential(accessToken.getToken());
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(successListener).addOnFailureListener(failureListener);
    }

    /**
     * Returns without calling either listener when FacebookSdk.isInitialized() is false or loginButton is
     * null.
     */
    public void loginWithFacebook(final LoginButton loginButton, final com.google.android.gms.tasks.OnCompleteListener<AuthResult> successListener,
                                  final OnFailureListener failureListener) {

        if (!com.facebook.FacebookSdk.isInitialized()) {
            return;
        }

        if (loginButton == null) {
            return;
        }

        loginButton.setReadPermissions("email", "public_profile");

        // One CallbackManager is shared with getCallbackManager, so results passed to it reach the
        // callback registered here.
        if (callbackManager == null) {
            callbackManager = com.facebook.CallbackManager.Factory.create();
        }
        // Registering callback
        loginButton.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {

            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                System.out.println(BuildPCApplication.logPrefix + "facebook:onSuccess:" + loginResult);

                SocialAuthManager.this.handleFacebookAccessToken(loginResult.getAccessToken(), successListener, failureListener);
            }

            @Override
            public void onCancel() {
                System.out.println(BuildPCApplication.logPrefix + "facebook:onCancel");
                // A cancelled login is reported as a failure with a plain Exception.
                failureListener.onFailure(new Exception("Facebook Cancelled"));
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println(BuildPCApplication.logPrefix + "facebook:onError" +
                        exception.getMessage().toString());
                failureListener.onFailure(exception);
            }
        });
    }

    /**
     * Signs out of Firebase, then clears the Facebook login session.
     */
    public void signOut() {
        if (firebaseAuth == null) {
            firebaseAuth = AuthManager.getInstance().getAuth();
        }

        firebaseAuth.signOut();
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    /**
     * Returns the same CallbackManager that loginWithFacebook registers with, creating it if no
     * login has run yet.
     */
    public com.facebook.CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = com.facebook.CallbackManager.Factory.create();
        }
        return callbackManager;
    }
}

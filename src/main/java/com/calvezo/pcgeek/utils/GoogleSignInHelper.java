/*
 * Drives Google sign-in and hands the resulting account to Firebase authentication through one
 * shared instance. Calls have to come in order: configure builds the sign-in options, initClient
 * builds the client from them, and only then can startSignIn or signOut use the client.
 * authWithGoogleAccount turns the account's ID token into a credential and signs in through the
 * auth object from AuthManager.
 */
package com.calvezo.pcgeek.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.auth.AuthManager;

public class GoogleSignInHelper {
    private GoogleSignInOptions signInOptions;
    private GoogleSignInClient signInClient;
    private com.google.firebase.auth.FirebaseAuth firebaseAuth;

    private static final GoogleSignInHelper instance = new GoogleSignInHelper();

    public static GoogleSignInHelper getInstance() {
        return instance;
    }

    private GoogleSignInHelper() {
    }

    /**
     * Only the first clientId takes effect; later calls keep the existing options.
     */
    public void configure(String clientId) {
        if (signInOptions == null) {
            signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId).requestEmail().build();
        }
    }

    /**
     * Likewise, only the first activity is used to build the client.
     */
    public void initClient(Activity context) {
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(context, signInOptions);
        }
    }

    public void startSignIn(Activity context) {
        Intent signInIntent = signInClient.getSignInIntent();
        // The result comes back to the activity's onActivityResult with request code 9001, where
        // the signed-in account can be read.
        context.startActivityForResult(signInIntent, 9001);
    }

    public void signOut(com.google.android.gms.tasks.OnCompleteListener onSuccessListener, OnFailureListener onFailureListener) {
        firebaseAuth = AuthManager.getInstance().getAuth();
        // Firebase sign-out takes effect at once; only the Google client's sign-out reports back
        // through the listeners.
        firebaseAuth.signOut();
        signInClient.signOut().addOnCompleteListener(onSuccessListener).addOnFailureListener(onFailureListener);
    }

    public void authWithGoogleAccount(GoogleSignInAccount account, com.google.android.gms.tasks.OnCompleteListener onSuccess, OnFailureListener onFailure) {

        final com.google.firebase.auth.FirebaseAuth auth = AuthManager.getInstance().getAuth();
        System.out.println(BuildPCApplication.logPrefix + "firebaseAuthWithGoogle:" + account.getId());

        // The credential is built from account.getIdToken(); the second argument is deliberately null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        auth.signInWithCredential(credential).addOnCompleteListener(onSuccess).addOnFailureListener(onFailure);
    }
}

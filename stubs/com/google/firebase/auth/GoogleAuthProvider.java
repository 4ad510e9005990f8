// Stand-in for Firebase Auth's GoogleAuthProvider (the library is not served here).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /** The ID token identifies the account; the access token is used only when there is none. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken) {
        };
    }
}

// Stand-in for Firebase Auth's AuthCredential (the library is not served here): what a provider
// sign-in hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    private final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    /** The provider id, e.g. "google.com" or "facebook.com". */
    public String getProvider() {
        return provider;
    }
}

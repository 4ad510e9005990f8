// Stand-in for Firebase Auth's UserProfileChangeRequest (the library is not served here): the
// profile change given to FirebaseUser.updateProfile; only the photo can be changed.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    private final Uri photoUri;

    private UserProfileChangeRequest(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public static class Builder {
        private Uri photoUri;

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(photoUri);
        }
    }
}

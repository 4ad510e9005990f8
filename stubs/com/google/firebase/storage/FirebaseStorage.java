// Stand-in for Firebase Storage's FirebaseStorage (the library is not served here): keeps uploaded
// files under the app's files directory instead of a storage bucket.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** The root of the storage tree. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context context() {
        return app.getApplicationContext();
    }
}

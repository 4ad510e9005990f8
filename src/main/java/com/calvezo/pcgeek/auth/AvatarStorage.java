/*
 * Stores and looks up profile pictures in Firebase Storage at avatars/<uid>, so each uid has one
 * object path and a new upload replaces the old picture. Both calls are asynchronous and report
 * only through the listeners given.
 */
package com.calvezo.pcgeek.auth;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

/**
 * Profile pictures in Firebase Storage, one per user, under the user's uid.
 */
public class AvatarStorage {
    private static final AvatarStorage instance = new AvatarStorage();

    public static AvatarStorage getInstance() {
        return instance;
    }

    private StorageReference avatarOf(String uid) {
        // For example, uid abc maps to avatars/abc.
        return FirebaseStorage.getInstance().getReference().child("avatars/" + uid);
    }

    public void uploadAvatar(Uri file, String uid, OnSuccessListener<UploadTask.TaskSnapshot> onSuccess, OnFailureListener onFailure) {
        avatarOf(uid).putFile(file).addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
    }

    public void fetchAvatarUrl(String callerTag, String uid, OnSuccessListener<Uri> onSuccess, OnFailureListener onFailure) {
        // callerTag only labels the log line.
        Log.d(callerTag, "fetching avatar of " + uid);
        avatarOf(uid).getDownloadUrl().addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
    }
}

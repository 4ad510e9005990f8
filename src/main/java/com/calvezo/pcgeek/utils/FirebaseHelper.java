/*
 * Wraps one shared realtime database handle for reads and writes. The handle is fetched when the
 * single instance is built, with disk persistence turned off, so data isn't kept on disk between
 * runs. Reads attach either a lasting or a one-shot listener to a path; writes replace the value
 * at a node and report through the caller's completion and failure listeners. updateChild can
 * first read the target node and write only if it already exists, reporting a failure otherwise.
 */
package com.calvezo.pcgeek.utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.calvezo.pcgeek.model.BuildRequest;
import com.calvezo.pcgeek.model.UserProfile;

public class FirebaseHelper {
    private static final FirebaseHelper instance = new FirebaseHelper();

    private FirebaseDatabase database;

    public static FirebaseHelper getInstance() {
        return instance;
    }

    private FirebaseHelper() {
        database = FirebaseDatabase.getInstance();
        // setPersistenceEnabled has to run before any other use of the database instance, which is
        // why it sits in the constructor right after getInstance.
        database.setPersistenceEnabled(false);
    }

    /**
     * The listener fires with the current value and again on each change; nothing here removes it,
     * so it stays attached until detached through the reference.
     */
    public void addValueListener(ValueEventListener listener, String path) {
        DatabaseReference reference = database.getReference(path);
        if (reference != null) {
            reference.addValueEventListener(listener);
        }
    }

    /**
     * Reads the value at the given path once and hands the snapshot to the listener; nothing stays
     * registered afterwards.
     */
    public void addSingleValueListener(ValueEventListener listener, String path) {
        DatabaseReference reference = database.getReference(path);
        if (reference != null) {
            reference.addListenerForSingleValueEvent(listener);
        }
    }

    /**
     * A null or empty uid goes to errorListener without touching the database; otherwise the whole
     * profile replaces whatever is stored under users/uid.
     */
    public void writeUserData(String uid, final UserProfile userProfile, final com.google.android.gms.tasks.OnCompleteListener listener, final OnFailureListener errorListener) {
        if (AppUtils.isNullOrEmpty(uid)) {
            errorListener.onFailure(new Exception("UID NULL"));
            return;
        }
        // Both listeners are attached to the same task, so on a failed write the complete listener
        // and the failure listener each run.
        database.getReference("users")
                .child(uid)
                .setValue(userProfile)
                .addOnCompleteListener(listener)
                .addOnFailureListener(errorListener);
    }

    /**
     * Same pattern as writeUserData under bulletin/uid, so each uid holds one bulletin and a new
     * write replaces the previous one.
     */
    public void writeBulletin(String uid, final BuildRequest bulletin, final com.google.android.gms.tasks.OnCompleteListener listener, final OnFailureListener errorListener) {
        if (AppUtils.isNullOrEmpty(uid)) {
            errorListener.onFailure(new Exception("UID NULL"));
            return;
        }
        database.getReference("bulletin")
                .child(uid)
                .setValue(bulletin)
                .addOnCompleteListener(listener)
                .addOnFailureListener(errorListener);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /**
     * Writes the given value at the given path, optionally under a child key.
     *
     * @param checkExist Whether to check if any value exists with given path. if not doesnt continue.
     * @param childPath  the path of the parent node.
     * @param value      {@code childKey} as the key and the values specified here as the value.
     * @param childKey   Optional key of the child which is added. can be null.
     */
    public void updateChild(boolean checkExist, String childPath, final String childKey, final Object value, final com.google.android.gms.tasks.OnCompleteListener<Void> onSuccess, final OnFailureListener onFailure) {
        // With checkExist set, the write waits on a one-shot read of the target; for example
        // childPath "a" and childKey "b" read a/b and write value there only if a/b exists.
        final DatabaseReference reference = this.getDatabase().getReference(childPath);
        if (checkExist) {
            if (childKey != null) {
                reference.child(childKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            reference.child(childKey)
                                    .setValue(value)
                                    .addOnCompleteListener(onSuccess)
                                    .addOnFailureListener(onFailure);
                        } else {
                            // The existence check completes in a callback, so this failure reaches
                            // the caller after updateChild has already returned.
                            onFailure.onFailure(new Exception("Node does not Exist."));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read becomes an ordinary failure carrying the message from
                        // error.getMessage().
                        onFailure.onFailure(new Exception(error.getMessage()));
                    }
                });
            } else {
                // Without a childKey, both the check and the write apply to childPath itself.
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            reference.setValue(value)
                                    .addOnCompleteListener(onSuccess)
                                    .addOnFailureListener(onFailure);
                        } else {
                            onFailure.onFailure(new Exception("Node does not Exist."));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        onFailure.onFailure(new Exception(error.getMessage()));
                    }
                });
            }
        } else {
            // Unchecked writes go straight to the node, creating it if it is absent.
            if (childKey != null) {
                reference.child(childKey)
                        .setValue(value)
                        .addOnCompleteListener(onSuccess)
                        .addOnFailureListener(onFailure);
            } else {
                reference.setValue(value)
                        .addOnCompleteListener(onSuccess)
                        .addOnFailureListener(onFailure);
            }
        }
    }
}

// Stand-in for Firebase Realtime Database's ValueEventListener (the library is not served here):
// receives the value at a location.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

// Stand-in for Firebase Realtime Database's DatabaseReference (the library is not served here): a
// location in the in-process database that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The location under this one; the path may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.parse(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Replaces the data here with the value (a model object, Map, List, String, number or
     * Boolean); null removes it. The task completes on the main thread after the listeners ran.
     */
    public Task<Void> setValue(Object value) {
        return database.write(path, value);
    }
}

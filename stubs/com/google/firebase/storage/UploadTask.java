// Stand-in for Firebase Storage's UploadTask (the library is not served here). Only its
// TaskSnapshot is used: StorageReference.putFile returns a Task of it.
package com.google.firebase.storage;

public class UploadTask {
    private UploadTask() {
    }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}

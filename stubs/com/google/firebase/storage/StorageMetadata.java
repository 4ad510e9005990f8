// Stand-in for Firebase Storage's StorageMetadata (the library is not served here): tells where an
// upload was stored.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}

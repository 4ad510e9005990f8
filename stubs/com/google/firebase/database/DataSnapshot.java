// Stand-in for Firebase Realtime Database's DataSnapshot (the library is not served here): an
// unchanging copy of the data at one location, read back as plain values or as model classes.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.get(node, FirebaseDatabase.parse(path)) != null;
    }

    /** String, Long, Double, Boolean, List or Map; null when nothing is stored here. */
    public Object getValue() {
        return ValueMapper.toPlain(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.fromTree(node, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return (T) ValueMapper.fromTree(node, typeIndicator.type());
    }
}

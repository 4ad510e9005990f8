// Stand-in for Firebase Realtime Database's GenericTypeIndicator (the library is not served
// here): subclass it anonymously to name a generic type, e.g. new GenericTypeIndicator<List<X>>() {}.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    public GenericTypeIndicator() {
    }

    /** The T given by the subclass. */
    Type type() {
        Class<?> c = getClass();
        while (c.getSuperclass() != GenericTypeIndicator.class) {
            c = c.getSuperclass();
        }
        Type superType = c.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException("GenericTypeIndicator must be subclassed with a type argument");
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}

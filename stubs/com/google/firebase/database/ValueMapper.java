// Part of the stand-in for Firebase Realtime Database (the library is not served here): turns
// Java values into the stored tree and back. The stored tree holds only sorted maps (objects and
// lists alike, lists keyed "0", "1", ...), String, Long, Double and Boolean; empty maps and nulls
// are never stored. Objects map through their public fields, named by @PropertyName where given;
// a subclass field hides a superclass field of the same name.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ValueMapper {
    /** Database key order: integer keys first, by value, then the other keys as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            int x = index(a);
            int y = index(b);
            if (x >= 0 && y >= 0) {
                return Integer.compare(x, y);
            }
            if (x >= 0 || y >= 0) {
                return x >= 0 ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private ValueMapper() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(i++), toTree(item));
            }
        } else {
            // Only public fields are read here, while Firebase also maps public getters and
            // setters. An enum therefore has no fields here and is rejected, whereas Firebase
            // stores an enum as its name.
            Map<String, Field> fields = fields(value.getClass());
            if (fields.isEmpty()) {
                // Firebase throws a DatabaseException for a class with nothing to serialize; this
                // stub throws IllegalArgumentException instead.
                throw new IllegalArgumentException("No public fields to store on " + value.getClass().getName());
            }
            for (Map.Entry<String, Field> e : fields.entrySet()) {
                try {
                    putChild(node, e.getKey(), toTree(e.getValue().get(value)));
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** The plain form returned by DataSnapshot.getValue(): lists, maps and leaves. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int size = listSize(map);
        if (size >= 0) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (type instanceof TypeVariable) {
            type = ((TypeVariable<?>) type).getBounds()[0];
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == Object.class) {
            return toPlain(node);
        }
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            Class<?> boxed = raw == boolean.class ? Boolean.class : raw;
            if (!boxed.isInstance(node)) {
                throw mismatch(node, raw);
            }
            return node;
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return toNumber(node, raw);
        }
        if (!(node instanceof Map)) {
            throw mismatch(node, raw);
        }
        Map<String, Object> map = (Map<String, Object>) node;
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = isAbstract(raw) ? new LinkedHashMap<String, Object>() : (Map) create(raw);
            Type valueType = typeArgument(type, 1);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                out.put(e.getKey(), fromTree(e.getValue(), valueType));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Collection<Object> out = isAbstract(raw) ? new ArrayList<Object>() : (Collection) create(raw);
            Type itemType = typeArgument(type, 0);
            int size = listSize(map);
            if (size >= 0) {
                for (int i = 0; i < size; i++) {
                    out.add(fromTree(map.get(String.valueOf(i)), itemType));
                }
            } else {
                for (Object child : map.values()) {
                    out.add(fromTree(child, itemType));
                }
            }
            return out;
        }
        Object bean = create(raw);
        for (Map.Entry<String, Field> e : fields(raw).entrySet()) {
            Field field = e.getValue();
            Object child = map.get(e.getKey());
            if (child == null || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                field.set(bean, fromTree(child, field.getGenericType()));
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return bean;
    }

    /** Non-negative integer written without leading zeros, else -1. */
    static int index(String key) {
        int n = key.length();
        if (n == 0 || n > 10 || (n > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        long value = 0;
        for (int i = 0; i < n; i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value <= Integer.MAX_VALUE ? (int) value : -1;
    }

    /** Length of the list a map stands for (all keys indexes, more than half the slots used), else -1. */
    private static int listSize(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            int i = index((String) key);
            if (i < 0) {
                return -1;
            }
            max = Math.max(max, i);
        }
        return max < 2 * map.size() ? max + 1 : -1;
    }

    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) {
            node.put(key, child);
        }
    }

    private static Object number(Number n) {
        if (n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        double d = n.doubleValue();
        if (d == Math.rint(d) && Math.abs(d) < 9.0e18) {
            return (long) d;
        }
        return d;
    }

    private static Object toNumber(Object node, Class<?> raw) {
        if (!(node instanceof Number)) {
            throw mismatch(node, raw);
        }
        Number n = (Number) node;
        if (raw == double.class || raw == Double.class) {
            return n.doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return n.floatValue();
        }
        if (raw == Number.class) {
            return n;
        }
        if (!(n instanceof Long)) {
            throw mismatch(node, raw);
        }
        long value = n.longValue();
        if (raw == long.class || raw == Long.class) {
            return value;
        }
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new IllegalStateException("Value " + value + " does not fit in " + raw.getName());
        }
        if (raw == int.class || raw == Integer.class) {
            return (int) value;
        }
        if (raw == short.class || raw == Short.class) {
            return (short) value;
        }
        if (raw == byte.class || raw == Byte.class) {
            return (byte) value;
        }
        throw mismatch(node, raw);
    }

    /**
     * Firebase reports a failed conversion as a DatabaseException; this stub throws
     * IllegalStateException, so a catch of DatabaseException does not see it.
     */
    private static IllegalStateException mismatch(Object node, Class<?> raw) {
        return new IllegalStateException("Failed to convert a value of type " + node.getClass().getName()
                + " to " + raw.getName());
    }

    private static Type typeArgument(Type type, int i) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : Object.class;
    }

    private static boolean isAbstract(Class<?> c) {
        return c.isInterface() || Modifier.isAbstract(c.getModifiers());
    }

    private static Object create(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(c.getName() + " has no no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + c.getName(), e);
        }
    }

    /** Stored name to field, over the class and its superclasses; the subclass wins a name. */
    private static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> fields = FIELDS.get(type);
        if (fields != null) {
            return fields;
        }
        fields = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                PropertyName name = f.getAnnotation(PropertyName.class);
                String key = name != null ? name.value() : f.getName();
                if (!fields.containsKey(key)) {
                    f.setAccessible(true);
                    fields.put(key, f);
                }
            }
        }
        FIELDS.put(type, fields);
        return fields;
    }
}

// Stand-in for Firestore's DocumentSnapshot: a document's fields as read, or none.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Map;

/**
 * Unlike Firestore, toObject fills only public fields, with no setters and no conversion of nested
 * objects. The typed getters only cast, so a wrong type throws ClassCastException where Firestore
 * converts the value or throws its own RuntimeException.
 */
public class DocumentSnapshot {
    protected final FirebaseFirestore firestore;
    protected final String path;
    private final Map<String, Object> data;

    public DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The field's value (a dotted path reads nested maps), or null. */
    public Object get(String field) {
        return data == null ? null : c.d.c.q.j.a(field).a.get(data);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public <T> T get(String field, Class<T> type) {
        return type.cast(get(field));
    }

    /** The document's fields copied into the public fields of the same names. */
    public <T> T toObject(Class<T> type) {
        if (data == null) return null;
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object value = data.get(field.getName());
                if (value == null || Modifier.isStatic(field.getModifiers())) continue;
                Class<?> target = field.getType();
                if (value instanceof Number && (target == long.class || target == Long.class)) value = ((Number) value).longValue();
                else if (value instanceof Number && (target == int.class || target == Integer.class)) value = ((Number) value).intValue();
                else if (value instanceof Number && (target == double.class || target == Double.class)) value = ((Number) value).doubleValue();
                else if (value instanceof c.d.c.j && target == Date.class) value = ((c.d.c.j) value).g();
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize " + path + " to " + type.getName(), e);
        }
    }
}

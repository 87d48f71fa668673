/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a key and the value read there.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** The value read into a bean through its setters; null when nothing is here. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.MAPPER.convertValue(value, type);
    }

    public DataSnapshot child(String path) {
        DataSnapshot child = this;
        for (String part : path.split("/")) {
            Object found = child.value instanceof Map ? ((Map<?, ?>) child.value).get(part) : null;
            child = new DataSnapshot(part, found);
        }
        return child;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey().toString(), entry.getValue()));
            }
        }
        return children;
    }
}

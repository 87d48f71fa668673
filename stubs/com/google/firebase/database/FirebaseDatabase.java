/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves: one tree in this
 * process takes the server's place, with only the members this app calls. Listeners are called at
 * once with the current value, and again after every write under or over their path.
 */
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private long lastPush;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Keys that sort after every earlier one, as push keys do. */
    String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis());
        return String.format("-%015d", lastPush);
    }

    Object read(String path) {
        Object value = root;
        for (String part : path.isEmpty() ? new String[0] : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        return value instanceof Map && ((Map<?, ?>) value).isEmpty() ? null : value;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        Object tree = tree(MAPPER.convertValue(value, Object.class));
        if (path.isEmpty()) {
            root.clear();
            if (tree instanceof Map) {
                root.putAll((Map<String, Object>) tree);
            }
        } else {
            Map<String, Object> parent = root;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                if (!(parent.get(parts[i]) instanceof Map)) {
                    parent.put(parts[i], new TreeMap<String, Object>());
                }
                parent = (Map<String, Object>) parent.get(parts[i]);
            }
            if (tree == null) {
                parent.remove(parts[parts.length - 1]);
            } else {
                parent.put(parts[parts.length - 1], tree);
            }
        }
        for (Map.Entry<ValueEventListener, Query> listener : new ArrayList<>(listeners.entrySet())) {
            String at = listener.getValue().path;
            if (at.isEmpty() || path.isEmpty() || at.equals(path) || at.startsWith(path + "/") || path.startsWith(at + "/")) {
                listener.getKey().onDataChange(listener.getValue().snapshot());
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.put(listener, query);
        }
        listener.onDataChange(query.snapshot());
    }

    /** A bean's properties or a map's entries as a tree sorted by key; nulls and empty maps are left out. */
    private static Object tree(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = tree(entry.getValue());
            if (child != null) {
                map.put(entry.getKey().toString(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}

/*
 * Stand-in for Firebase's Query (see FirebaseDatabase): a path with an optional child to order
 * by, a value that child must equal and a count to keep from the end.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private String orderBy;
    private Object equal;
    private int last = Integer.MAX_VALUE;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderBy = child;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.equal = value;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.last = limit;
        return query;
    }

    /**
     * Calls the listener at once on the calling thread, unlike Firebase, which delivers values
     * asynchronously.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderBy = orderBy;
        query.equal = equal;
        query.last = last;
        return query;
    }

    /** The children in order: by the ordering child's value, then by key; filtered, then the last few. */
    DataSnapshot snapshot() {
        DataSnapshot all = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), database.read(path));
        if (orderBy == null && last == Integer.MAX_VALUE || !(all.getValue() instanceof Map)) {
            return all;
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : all.getChildren()) {
            if (equal == null || equal.equals(child.child(orderBy).getValue())) {
                children.add(child);
            }
        }
        if (orderBy != null) {
            // Values compare as text, so 10 sorts before 9, unlike Firebase, which orders numbers
            // by value.
            children.sort(Comparator.comparing((DataSnapshot child) -> child.child(orderBy).getValue(),
                    Comparator.nullsFirst(Comparator.comparing(String::valueOf))));
        }
        Map<String, Object> value = new LinkedHashMap<>();
        for (DataSnapshot child : children.subList(Math.max(0, children.size() - last), children.size())) {
            value.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(all.getKey(), value);
    }
}

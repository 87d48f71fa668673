/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a place in the tree to read
 * from and write to.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores a value, a map or a bean's properties here; null removes what is here. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}

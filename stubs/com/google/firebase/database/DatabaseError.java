/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase). The tree in this process never
 * fails a read, so nothing makes one.
 */
package com.google.firebase.database;

public class DatabaseError {

    private int code;

    public int getCode() {
        return code;
    }
}

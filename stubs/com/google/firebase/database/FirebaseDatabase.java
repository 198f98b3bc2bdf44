// Stand-in for Firebase Realtime Database (the server can't be had here): one in-memory
// tree for the process, with the value and child listeners that the app adds.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    Object root;
    final List<DatabaseReference.Listener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}

// Stand-in for Firebase Realtime Database: told the data at its path when added and after each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}

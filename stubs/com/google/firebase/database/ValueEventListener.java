// Stand-in for Firebase Realtime Database (not served): told the value at a location and each change of it.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

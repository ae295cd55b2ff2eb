// Stand-in for Firebase Auth (not served): when a local user was created and last signed in.
package com.google.firebase.auth;

public class FirebaseUserMetadata {

    final long creationTimestamp;
    long lastSignInTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
        this.lastSignInTimestamp = creationTimestamp;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public long getLastSignInTimestamp() {
        return lastSignInTimestamp;
    }
}

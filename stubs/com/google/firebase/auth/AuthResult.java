// Stand-in for Firebase Auth (not served): the local user a sign-in or link ended with.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}

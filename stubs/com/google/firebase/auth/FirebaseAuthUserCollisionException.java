// Stand-in for Firebase Auth (not served): the credential already belongs to another local user.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    private final AuthCredential updatedCredential;

    FirebaseAuthUserCollisionException(String errorCode, String detailMessage, AuthCredential updatedCredential) {
        super(errorCode, detailMessage);
        this.updatedCredential = updatedCredential;
    }

    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}

package com.lanrotro.plantix.data.exceptions;

import com.google.firebase.auth.FirebaseUser;

/**
 * Reported when a signed-in Firebase account is found in a corrupt state (it is then signed out);
 * names the account's uid and whether it is anonymous.
 */
public class ZombieFirebaseAuthStateException extends IllegalStateException {

    public ZombieFirebaseAuthStateException(FirebaseUser user) {
        super("Corrupt Firebase auth state of user " + user.getUid() + " (anonymous: " + user.isAnonymous() + ")");
    }
}

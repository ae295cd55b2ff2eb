package com.lanrotro.plantix.domain.account

import com.google.firebase.auth.FirebaseUser

/**
 * A user signed in with a provider (phone, Google, Facebook, email link).
 */
class SignedIn(firebaseUser: FirebaseUser) : Authenticated(firebaseUser) {
    override val name: String
        get() = "SignedIn"
}

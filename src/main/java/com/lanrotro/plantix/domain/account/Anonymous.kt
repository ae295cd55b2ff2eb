package com.lanrotro.plantix.domain.account

import com.google.firebase.auth.FirebaseUser

/**
 * A user signed in anonymously, without a community profile.
 */
class Anonymous(firebaseUser: FirebaseUser) : Authenticated(firebaseUser) {
    override val name: String
        get() = "Anonymous"
}

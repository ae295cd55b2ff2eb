package com.lanrotro.plantix.domain.account

import com.google.firebase.auth.FirebaseUser

/**
 * A state with a Firebase user behind it, anonymous or signed in.
 */
sealed class Authenticated(val firebaseUser: FirebaseUser) : AuthenticationState {
    override fun toString(): String = "$name(${firebaseUser.uid})"
}

package com.lanrotro.plantix.domain.account

/**
 * Where the app stands with Firebase Auth: not yet known, no account, anonymous or signed in.
 */
interface AuthenticationState {
    val name: String
}

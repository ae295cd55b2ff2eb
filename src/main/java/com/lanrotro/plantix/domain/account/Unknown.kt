package com.lanrotro.plantix.domain.account

/**
 * The state before Firebase Auth has reported the current user.
 */
object Unknown : AuthenticationState {
    override val name: String
        get() = "Unknown"
}

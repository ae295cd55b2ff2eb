package com.lanrotro.plantix.sign_in

/**
 * Result of signing in with a phone credential: in progress, then success or an error.
 */
sealed interface PhoneSignInState

object PhoneSignInProgress : PhoneSignInState

object PhoneSignInSuccess : PhoneSignInState

data class PhoneSignInError(val error: PhoneSignInErrorType) : PhoneSignInState

enum class PhoneSignInErrorType {
    /** The entered code does not match the sent one. */
    INVALID_OTP,
    /** Signed in, but the user could not be stored. */
    STORE_USER_FAILED,
    UNKNOWN,
}

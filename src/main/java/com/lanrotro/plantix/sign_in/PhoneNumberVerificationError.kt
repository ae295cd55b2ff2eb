/*
 * Reduces a FirebaseException to one of three error kinds by checking its runtime class.
 */
package com.lanrotro.plantix.sign_in

import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException

/**
 * Why sending the verification code to a phone number failed.
 */
enum class PhoneNumberVerificationError {
    INVALID_PHONE_NUMBER,
    TOO_MANY_REQUESTS,
    UNKNOWN;

    companion object {
        /**
         * An exception that is neither of the two matched subclasses, such as another
         * FirebaseAuthException, maps to UNKNOWN.
         */
        fun from(exception: FirebaseException): PhoneNumberVerificationError = when (exception) {
            is FirebaseAuthInvalidCredentialsException -> INVALID_PHONE_NUMBER
            is FirebaseTooManyRequestsException -> TOO_MANY_REQUESTS
            else -> UNKNOWN
        }
    }
}

package com.lanrotro.plantix.domain.sign_in

/**
 * Stores what a phone or email-link sign-in needs between its steps (verification id, name,
 * number, email).
 */
interface SignInSettings {
    fun setPhoneSignInVerificationId(verificationId: String?)
    fun getPhoneSignInVerificationId(): String?
    fun removePhoneSignInVerificationId()

    fun setPhoneSignInUserName(userName: String)
    fun getPhoneSignInUserName(): String?
    fun removePhoneSignInUserName()

    fun setPhoneSignInNumber(userPhoneNumber: String)
    fun getPhoneSignInNumber(): String?
    fun removePhoneSignInNumber()

    fun setSignInUserEmail(userEmail: String)
    fun getSignInUserEmail(): String?
    fun removeSignInUserEmail()

    fun removeSignInCredentials()
}

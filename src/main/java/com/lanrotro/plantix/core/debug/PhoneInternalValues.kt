package com.lanrotro.plantix.core.debug

/**
 * Phone numbers that internal (ALPHA) builds may sign in with, each with the fixed OTP code that
 * the sign-in backend accepts for it instead of sending an SMS.
 */
object PhoneInternalValues {

    private val otpByInternalNumber = mapOf(
        "+910000000001" to "111111",
        "+910000000002" to "222222",
        "+910000000003" to "333333",
    )

    @JvmStatic
    fun isInternalPhoneNumber(phoneNumber: String): Boolean = phoneNumber in otpByInternalNumber

    /** The OTP to type for an internal number, null for any other number. */
    @JvmStatic
    fun getInternalNumberOtpHint(phoneNumber: String): String? = otpByInternalNumber[phoneNumber]
}

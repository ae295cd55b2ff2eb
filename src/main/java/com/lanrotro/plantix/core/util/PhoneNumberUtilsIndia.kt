/*
 * Validates and formats Indian mobile numbers and finds them in free text. Input first goes
 * through Android's normalizeNumber. It is then accepted either as ten digits or as +91 followed
 * by ten digits, and in both cases the first subscriber digit must be 6 to 9. containsPhoneNumber
 * finds digit runs with a regex and applies the same validation to each match.
 */
package com.lanrotro.plantix.core.util

import android.telephony.PhoneNumberUtils as AndroidPhoneNumberUtils

object PhoneNumberUtils {

    object India {

        @JvmStatic
        fun isValidPhoneNumber(phoneNumber: String): Boolean {
            if (phoneNumber.isBlank()) {
                return false
            }
            // Normalizing drops separators, so "98765 43210" becomes "9876543210" and passes the
            // ten-digit check.
            val normalizedPhoneNumber = AndroidPhoneNumberUtils.normalizeNumber(phoneNumber)
            return isValidIndianPhoneNumberWithCountryCode(normalizedPhoneNumber) ||
                    isValidIndianPhoneNumberWithoutCountryCode(normalizedPhoneNumber)
        }

        @JvmStatic
        fun sanitizingPhoneNumber(phoneNumber: String): String {
            val normalizedPhoneNumber = AndroidPhoneNumberUtils.normalizeNumber(phoneNumber)
            // The branch order matters: "919876543210" (12 digits) only gains a plus, "9876543210"
            // gains "+91", and other numbers that already start with a plus are kept unchanged.
            return when {
                normalizedPhoneNumber.startsWith("+91") -> normalizedPhoneNumber
                normalizedPhoneNumber.startsWith("91") && normalizedPhoneNumber.length == 12 -> "+$normalizedPhoneNumber"
                !normalizedPhoneNumber.startsWith("+") -> "+91$normalizedPhoneNumber"
                else -> normalizedPhoneNumber
            }
        }

        fun isValidIndianPhoneNumberWithoutCountryCode(normalizedPhoneNumber: String): Boolean {
            return normalizedPhoneNumber.length == 10
                    && normalizedPhoneNumber[0].isDigit()
                    && validTrunkDialingCode(normalizedPhoneNumber[0].toString())

        }

        /**
         * Index 3 is the first digit after "+91".
         */
        fun isValidIndianPhoneNumberWithCountryCode(normalizedPhoneNumber: String): Boolean {
            return normalizedPhoneNumber.length == 13
                    && normalizedPhoneNumber.startsWith("+91")
                    && validTrunkDialingCode(normalizedPhoneNumber[3].toString())
        }

        fun validTrunkDialingCode(character: String): Boolean {
            // Indian valid numbers always start with 6, 7, 8 or 9
            return character == "6"
                    || character == "7"
                    || character == "8"
                    || character == "9"
        }
    }

    object Tools {

        /** Whether [text] holds a valid (Indian) phone number, digits possibly split by spaces or dashes. */
        @JvmStatic
        fun containsPhoneNumber(text: String): Boolean =
            Regex("\\+?\\d[\\d\\s-]{8,}\\d").findAll(text).any { India.isValidPhoneNumber(it.value) }
    }
}

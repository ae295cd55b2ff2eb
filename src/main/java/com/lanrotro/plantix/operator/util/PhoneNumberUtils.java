/*
 * Checks phone number strings after stripping all whitespace. Example: "+91 98765 43210" becomes
 * "+919876543210", which has 13 characters, starts with "+" and passes; "98765 43210" becomes 10
 * characters starting with a digit and passes.
 */
package com.lanrotro.plantix.operator.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("WeakerAccess")
public final class PhoneNumberUtils {

    public static boolean isValidPhoneNumber(@Nullable String phoneNumber) {
        return phoneNumber != null && isValidForIndia(removeWhiteSpaces(phoneNumber));
    }

    private static boolean isValidForIndia(String phoneNumber) {
        if (phoneNumber.length() == 10 && Character.isDigit(phoneNumber.charAt(0))) {
            return true;
        } else return phoneNumber.length() == 13 && phoneNumber.startsWith("+");
    }

    @NonNull
    public static String removeWhiteSpaces(String phoneNumber) {
        return phoneNumber.replaceAll("\\s+", "");
    }

}

/*
 * Holds the app-wide FirebaseAnalytics instance and the hashed user id, and hashes ids with a
 * salted SHA-1 before they reach analytics. The instance is created when the class loads, from
 * App.get(), so the application object must exist before any member is used. UnifiedAnalytics
 * sends its events through track.
 */
package com.lanrotro.plantix.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrotro.plantix.App;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Firebase {
    public static FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.get());
    /**
     * Null until setUserId hashes an id; UnifiedAnalytics passes it along with its Adjust events.
     */
    public static String hashedUserId;

    /**
     * digest(data) feeds the salt after the input, so the result is the SHA-1 of the input bytes
     * followed by the salt bytes, written as lowercase hex.
     */
    public static String hash(String input, String salt) throws NoSuchAlgorithmException {
        byte[] data = salt.getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(input.getBytes(StandardCharsets.UTF_8));
        byte[] result = digest.digest(data);
        // The digest is read as an unsigned number, so toString(16) drops leading zero digits. For
        // example, a digest starting with byte 0x0a yields 39 hex digits.
        BigInteger bigInt = new BigInteger(1, result);
        StringBuilder stringBuilder = new StringBuilder(bigInt.toString(16));

        // left-pad to the full 40 hex digits of a SHA-1 digest
        while (stringBuilder.length() < 40) {
            stringBuilder.insert(0, "0");
        }

        return stringBuilder.toString();
    }

    public static String hashImageId(String id) {
        try {
            // If SHA-1 is unavailable, the id is returned unhashed.
            id = hash(id, "IMAGE_ID_SALT_PLACEHOLDER");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static void setUserId(String userId) {
        try {
            // On failure hashedUserId keeps its previous value, null at first, and that value is
            // still passed to Firebase.
            hashedUserId = hash(userId, "USER_ID_SALT_PLACEHOLDER");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        firebaseAnalytics.setUserId(hashedUserId);
    }

    public static void track(String event, Bundle params) {
        firebaseAnalytics.logEvent(event, params);
    }
}

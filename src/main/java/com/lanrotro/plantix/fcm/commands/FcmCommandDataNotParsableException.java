package com.lanrotro.plantix.fcm.commands;

import androidx.annotation.NonNull;

/**
 * Occurs if the sent map of data from the backend is not parsable.
 */
public final class FcmCommandDataNotParsableException extends Exception {

    public FcmCommandDataNotParsableException(@NonNull String key,
                                              @NonNull String reason) {
        // Example: key "toastText" with an empty value gives "Could not parse key 'toastText' from
        // FirebaseCloudMessage. Detail:  must not be empty".
        super("Could not parse key \'" + key + "\' from FirebaseCloudMessage. Detail: " + reason);
    }
}

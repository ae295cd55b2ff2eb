/*
 * Returns a required string from notification data, throwing FcmMessageDataNotParsableException
 * when the key is absent or its value is empty, so callers receive only non-empty strings.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;
import com.lanrotro.plantix.util.StringMapData;

public final class FcmNotificationParser {

    public final StringMapData data;

    public FcmNotificationParser(StringMapData data) {
        this.data = data;
    }

    public String getStringValue(String key) throws FcmMessageDataNotParsableException {
        if (!data.containsKey(key)) {
            throw new FcmMessageDataNotParsableException(key, " must not be null! Value not found in map.");
        }

        // An empty result fails the next check, so a key mapped to an empty value is rejected the
        // same way as a missing one.
        String value = data.getString(key, "");
        if (value.isEmpty()) {
            throw new FcmMessageDataNotParsableException(key, " must not be empty");
        }

        return value;
    }

}

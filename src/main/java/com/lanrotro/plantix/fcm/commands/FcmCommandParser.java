/*
 * Reads required string values from a StringMapData. getStringValue throws
 * FcmCommandDataNotParsableException both for an absent key and for an empty value, so callers
 * only ever receive non-empty strings.
 */
package com.lanrotro.plantix.fcm.commands;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.util.StringMapData;

public final class FcmCommandParser {

    @NonNull
    public final StringMapData data;

    public FcmCommandParser(@NonNull StringMapData data) {
        this.data = data;
    }

    @NonNull
    public String getStringValue(@NonNull String key) throws FcmCommandDataNotParsableException {
        if (!data.containsKey(key)) {
            throw new FcmCommandDataNotParsableException(key, " must not be null! Value not found in map.");
        } else {
            String value = data.getString(key, "");
            if (value.isEmpty()) {
                throw new FcmCommandDataNotParsableException(key, " must not be empty");
            }
            return value;
        }
    }
}

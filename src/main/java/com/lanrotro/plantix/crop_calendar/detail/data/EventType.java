/*
 * Maps the three event kinds to their string keys.
 */
package com.lanrotro.plantix.crop_calendar.detail.data;

import androidx.annotation.NonNull;

public enum  EventType{
    Procedure("procedure"),
    Advice("advice"),
    Hint("hint");

    public final String key;

    EventType(String key) {
        this.key = key;
    }

    /**
     * Returns the constant whose key exactly matches, and throws on any other string.
     */
    public static EventType byKey(@NonNull String key) {
        for (EventType thisCase : values()) {
            if (thisCase.key.equals(key)) {
                return thisCase;
            }
        }
        throw new IllegalArgumentException("No Case found for " + key);
    }
}

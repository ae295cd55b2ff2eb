package com.lanrotro.plantix.notifications_android;

/**
 * Vibration of a notification, as {@link androidx.core.app.NotificationCompat.Builder#setVibrate}
 * takes it: off/on durations in milliseconds, starting with a pause.
 */
public enum VibratePattern {
    NONE(0, new long[]{0}),
    MEDIUM(1, new long[]{0, 250, 200, 250}),
    /** No pattern of its own: the device's default vibration. */
    DEFAULT(2, null);

    public final int id;
    public final long[] pattern;

    VibratePattern(int id, long[] pattern) {
        this.id = id;
        this.pattern = pattern;
    }

    public long[] getPattern() {
        return pattern;
    }
}

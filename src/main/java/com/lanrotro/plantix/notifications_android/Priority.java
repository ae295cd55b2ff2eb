package com.lanrotro.plantix.notifications_android;

import androidx.core.app.NotificationCompat;

/**
 * Priority of a notification on devices before Android 8 (later ones take it from the channel).
 */
public enum Priority {
    MIN(0, NotificationCompat.PRIORITY_MIN),
    DEFAULT(1, NotificationCompat.PRIORITY_DEFAULT),
    HIGH(2, NotificationCompat.PRIORITY_HIGH);

    public final int id;
    public final int prio;

    Priority(int id, int prio) {
        this.id = id;
        this.prio = prio;
    }

    public int getAndroidPriority() {
        return prio;
    }
}

/*
 * Resolves the sub-events of the follower event (event id 2). Each constant carries an id, builds
 * and keeps one notification data factory on first use, and decides whether its notification may
 * be shown. FcmEvent.FOLLOWER calls the two static lookups below with the sub-event id.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.NotificationChannels;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;

enum FcmFollowerSubEvent {
    NEW_FOLLOWER(1){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new FollowerNewNotification();
        }

        @Override
        protected boolean isEnabled() {
            // Shown only when the new-follower preference and the notification channel with this
            // id both allow it; if either is off, the notification is suppressed.
            return PeatPreferences.NOTIFICATIONS_NOTIFY_NEW_FOLLOWER.get(true)
                    && NotificationChannels.isChannelEnabled("comm_notification_2_1");
        }
    };

    private final int id;
    /**
     * Filled on the first request by getEntityFactoryById and then reused; each constant exists
     * once, so every lookup of the same id gets the same factory instance.
     */
    private NotificationDataFactory factory;

    FcmFollowerSubEvent(final int id) {
        this.id = id;
    }

    static boolean isEnabled(final int subEventId) throws NoSuchNotificationException {
        for (FcmFollowerSubEvent fcmFollowerSubEvent : FcmFollowerSubEvent.values()) {
            if (fcmFollowerSubEvent.id == subEventId) {
                return fcmFollowerSubEvent.isEnabled();
            }
        }
        // 2 is the FOLLOWER event id in FcmEvent, so the exception reports the full event and
        // sub-event pair.
        throw new NoSuchNotificationException(2, subEventId);
    }

    static NotificationDataFactory getEntityFactoryById(final int subEventId) throws NoSuchNotificationException {
        for (FcmFollowerSubEvent fcmFollowerSubEvent : FcmFollowerSubEvent.values()) {
            if (fcmFollowerSubEvent.id == subEventId) {
                if(fcmFollowerSubEvent.factory == null) {
                    fcmFollowerSubEvent.factory = fcmFollowerSubEvent.getFactory();
                }
                return fcmFollowerSubEvent.factory;
            }
        }
        throw new NoSuchNotificationException(2, subEventId);
    }

    @NonNull
    protected abstract NotificationDataFactory getFactory();
    protected abstract boolean isEnabled();
}

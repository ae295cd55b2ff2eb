/*
 * Maps a push message's event id and sub-event id to the factory that builds its notification
 * data, and checks whether that notification is currently allowed. Each top-level constant passes
 * the sub-event id on to its own sub-event enum, so a lookup is two linear searches over small
 * enum value arrays. An unknown event id, or an unknown sub-event id inside a known event, ends in
 * NoSuchNotificationException.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;

public enum FcmEvent {
    POST(1) {
        @Override
        protected NotificationDataFactory getDataFactory(final int subEventId) throws NoSuchNotificationException {
            return FcmPostSubEvent.getEntityFactoryById(subEventId);
        }

        @Override
        protected boolean isEnabled(final int subEventId) throws NoSuchNotificationException {
            return FcmPostSubEvent.isEnabled(subEventId);
        }
    },
    FOLLOWER(2) {
        @Override
        protected NotificationDataFactory getDataFactory(final int subEventId) throws NoSuchNotificationException {
            return FcmFollowerSubEvent.getEntityFactoryById(subEventId);
        }

        @Override
        protected boolean isEnabled(final int subEventId) throws NoSuchNotificationException {
            return FcmFollowerSubEvent.isEnabled(subEventId);
        }
    };

    /**
     * Numeric event id matched against incoming values; the sub-event enums use these same numbers
     * (1 for POST, 2 for FOLLOWER) in the exceptions they throw.
     */
    private final int id;

    FcmEvent(final int id) {
        this.id = id;
    }

    public static boolean isEnabled(final int eventId, final int subEventId) throws NoSuchNotificationException {
        for (FcmEvent fcmEvent : values()) {
            if (fcmEvent.id == eventId) {
                return fcmEvent.isEnabled(subEventId);
            }
        }
        throw new NoSuchNotificationException(eventId, subEventId);
    }

    /**
     * Example: (1, 3) finds POST, which hands 3 to FcmPostSubEvent and gets the
     * CommentReplyNotification factory; (3, 1) matches no constant and throws.
     */
    public static NotificationDataFactory getDataFactoryById(final int eventId, final int subEventId) throws NoSuchNotificationException {
        for (FcmEvent fcmEvent : values()) {
            if (fcmEvent.id == eventId) {
                return fcmEvent.getDataFactory(subEventId);
            }
        }
        throw new NoSuchNotificationException(eventId, subEventId);
    }

    @NonNull
    protected abstract NotificationDataFactory getDataFactory(final int subEventId) throws NoSuchNotificationException;

    protected abstract boolean isEnabled(final int subEventId) throws NoSuchNotificationException;
}

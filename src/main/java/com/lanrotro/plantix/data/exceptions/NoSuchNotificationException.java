/*
 * Checked exception for an event id and sub-event id pair that matches no notification; both ids
 * go into its message.
 */
package com.lanrotro.plantix.data.exceptions;

public class NoSuchNotificationException extends Exception {

    public NoSuchNotificationException(int eventId, int subEventId) {
        super("Could not find applicable notification for eventId: " +
                eventId + " and subEventId: " + subEventId);
    }
}

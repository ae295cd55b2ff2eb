/*
 * Checked exception whose message records the event id, sub-event id and a detail text for an
 * event left unhandled.
 */
package com.lanrotro.plantix.fcm.exceptions;

public final class FcmEventNotHandledException extends Exception {

    public FcmEventNotHandledException(int eventId, int subEventId, String message) {
        super("Fcm-Event was not handled by subhandler with eventId: " + eventId + " and subEventId: " + subEventId + ". DetailMessage: " + message);
    }
}

/*
 * Immutable holder of the three integer routing fields that CommunityMessageParser.parseMessage
 * reads from a data payload. It only stores and returns them.
 */
package com.lanrotro.plantix.community.fcm;

/**
 * The routing fields of a community FCM data payload.
 */
public final class CommunityMessage {

    private final int eventId;
    /**
     * Holds 0 when the payload has no subEventId key, because parseMessage substitutes 0.
     */
    private final int subEventId;
    private final int minFcmVersion;

    public CommunityMessage(int eventId, int subEventId, int minFcmVersion) {
        this.eventId = eventId;
        this.subEventId = subEventId;
        this.minFcmVersion = minFcmVersion;
    }

    public int getEventId() {
        return eventId;
    }

    public int getSubEventId() {
        return subEventId;
    }

    public int getMinFcmVersion() {
        return minFcmVersion;
    }
}

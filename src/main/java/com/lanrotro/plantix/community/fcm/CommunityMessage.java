package com.lanrotro.plantix.community.fcm;

/**
 * The routing fields of a community FCM data payload.
 */
public final class CommunityMessage {

    private final int eventId;
    private final int minFcmVersion;

    public CommunityMessage(int eventId, int minFcmVersion) {
        this.eventId = eventId;
        this.minFcmVersion = minFcmVersion;
    }

    public int getEventId() {
        return eventId;
    }

    public int getMinFcmVersion() {
        return minFcmVersion;
    }
}

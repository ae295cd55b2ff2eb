/*
 * Receives the data map of a community push message and decides what to do with it. onReceive
 * first checks that the message targets this build's flavor, then that its minimum FCM version is
 * not above 6, and then routes it. Notification events are stored and scheduled through the
 * repository, legacy commands are only logged, and anything else is logged as an error. Parsing
 * failures do not escape onReceive; they are logged together with a readable dump of the raw map
 * built by createReadableStringFromMap.
 */
package com.lanrotro.plantix.community.fcm;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.core.notifications.CommunityNotificationConstants;
import com.lanrotro.plantix.domain.notifications.FcmEvent;
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CommunityMessageHandler {

    public final FcmNotificationRepository fcmNotificationRepository;
    public final BuildInformation buildInformation;

    public CommunityMessageHandler(@NonNull FcmNotificationRepository fcmNotificationRepository, @NonNull BuildInformation buildInformation) {
        this.fcmNotificationRepository = fcmNotificationRepository;
        this.buildInformation = buildInformation;
    }

    public boolean isCommunityMessage(@NonNull Map<String, String> data) {
        // An empty map returns false without asking the parser.
        return !data.isEmpty() && CommunityMessageParser.isCommunityMessage(data);
    }

    public void onReceive(@NonNull Map<String, String> data) {
        if (data.size() > 0) {
            try {
                List<BuildInformation.Flavor> flavors = CommunityMessageParser.parseFlavors(data);
                // An empty list or a null first entry throws here; the catch below turns that into
                // a logged error with the raw payload instead of a crash.
                if (flavors.isEmpty() || flavors.get(0) == null) {
                    throw new IllegalArgumentException("Flavors must not be null nor empty!");
                }
                // Messages for other flavors are dropped silently, with no log entry.
                if (!flavors.contains(buildInformation.getFlavor())) {
                    return;
                }

                CommunityMessage communityMessage = CommunityMessageParser.parseMessage(data);
                // 6 is the current FCM version
                if (communityMessage.getMinFcmVersion() > 6) {
                    Timber.w("FCM message is for higher version ONLY. Will ignore.");
                    return;
                }
                if (isNotificationMessage(communityMessage)) {
                    // Scheduling runs only when the repository reports that the notification was
                    // stored, so a failed store shows nothing.
                    if (fcmNotificationRepository.tryStoreNotificationSync(data)) {
                        fcmNotificationRepository.scheduleCommunityNotifications();
                    }
                } else if (isCommandMessage(communityMessage)) {
                    Timber.i("Commands are no longer supported.");
                } else {
                    Timber.e(new IllegalArgumentException(createErrorMessage(communityMessage)));
                }
            } catch (Exception exception) {
                // Exceptions from parsing, storing or scheduling are caught and wrapped, so the
                // log carries both the cause and every key and value of the payload.
                Timber.e(new IllegalArgumentException("Invalid FCM data retrieved raw: " + createReadableStringFromMap(data), exception));
            }
        } else {
            Timber.e(new IllegalStateException("Received Firebase Cloud Message for community, without data payload!"));
        }
    }

    public final boolean isNotificationMessage(CommunityMessage communityMessage) {
        return FcmEvent.containsEvent(communityMessage.getEventId());
    }

    public final boolean isCommandMessage(CommunityMessage communityMessage) {
        return CommunityNotificationConstants.isLegacyCommandMessage(communityMessage.getEventId());
    }

    public final String createReadableStringFromMap(Map<String, String> dataPayload) {
        if (dataPayload == null) {
            return "null";
        }

        if (dataPayload.isEmpty()) {
            return "map is empty";
        }

        StringBuilder dataTextBuilder = new StringBuilder();
        // Each entry becomes one bracketed segment with no separator; a map with key a and value
        // 1, for example, gives [entry: key='a', val='1'].
        for (Map.Entry<String, String> entry : dataPayload.entrySet()) {
            dataTextBuilder
                    .append("[entry: key=\'")
                    .append(entry.getKey())
                    .append("\', val=\'")
                    .append(entry.getValue())
                    .append("\']");
        }
        return dataTextBuilder.toString();
    }

    public final String createErrorMessage(@NonNull CommunityMessage communityMessage) {
        String messageText = "CommunityMessage{eventId=" + communityMessage.getEventId() +
                ", subEventId=" + communityMessage.getSubEventId() +
                ", minFcmVersion=" + communityMessage.getMinFcmVersion() + "}";
        return "Unknown message received. " +
                "Can't handle message, no handler applicable. " +
                "Will use fallback-handler. " +
                "Current FCM Version: 6. " +
                "Message: " + messageText;
    }
}

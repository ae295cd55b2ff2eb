package com.lanrotro.plantix.community.fcm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.core.BuildInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads community FCM data payloads: "eventId", "subEventId", "minFcmVersion" and the comma-separated build
 * "flavors" the message is meant for.
 */
public final class CommunityMessageParser {

    static final String KEY_EVENT_ID = "eventId";
    static final String KEY_SUB_EVENT_ID = "subEventId";
    static final String KEY_MIN_FCM_VERSION = "minFcmVersion";
    static final String KEY_FLAVORS = "flavors";

    private CommunityMessageParser() {
    }

    /**
     * A community payload carries all three routing keys.
     */
    public static boolean isCommunityMessage(@NonNull Map<String, String> data) {
        return data.containsKey(KEY_EVENT_ID) && data.containsKey(KEY_MIN_FCM_VERSION) && data.containsKey(KEY_FLAVORS);
    }

    /**
     * One entry per listed name, in order; a name that is no flavor gives null. No key gives an
     * empty list.
     */
    @NonNull
    public static List<BuildInformation.Flavor> parseFlavors(@NonNull Map<String, String> data) {
        List<BuildInformation.Flavor> flavors = new ArrayList<>();
        String value = data.get(KEY_FLAVORS);
        if (value == null || value.trim().isEmpty()) {
            return flavors;
        }
        for (String name : value.split(",")) {
            flavors.add(flavorOf(name.trim()));
        }
        return flavors;
    }

    /**
     * Throws NumberFormatException when a routing key is missing or not a number.
     */
    @NonNull
    public static CommunityMessage parseMessage(@NonNull Map<String, String> data) {
        return new CommunityMessage(
                Integer.parseInt(String.valueOf(data.get(KEY_EVENT_ID)).trim()),
                data.containsKey(KEY_SUB_EVENT_ID) ? Integer.parseInt(data.get(KEY_SUB_EVENT_ID).trim()) : 0,
                Integer.parseInt(String.valueOf(data.get(KEY_MIN_FCM_VERSION)).trim()));
    }

    @Nullable
    private static BuildInformation.Flavor flavorOf(String name) {
        for (BuildInformation.Flavor flavor : BuildInformation.Flavor.values()) {
            if (flavor.getFlavorName().equalsIgnoreCase(name)) {
                return flavor;
            }
        }
        return null;
    }
}

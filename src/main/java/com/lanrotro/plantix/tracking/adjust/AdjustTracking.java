package com.lanrotro.plantix.tracking.adjust;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.lanrotro.plantix.util.BuildFlavor;

/**
 * Sends the app's custom events to Adjust: the production token in production builds, the preview
 * token in preview builds; other flavors and events without a token for the flavor send nothing.
 */
public class AdjustTracking {

    private static final String CALLBACK_USER_ID = "user_id";

    private static AdjustTracking instance;

    public static synchronized AdjustTracking getInstance() {
        if (instance == null) {
            instance = new AdjustTracking();
        }
        return instance;
    }

    public void trackEvent(CustomAdjustEvent event) {
        trackEvent(event, null);
    }

    public void trackEvent(CustomAdjustEvent event, @Nullable String hashedUserId) {
        String token = tokenOf(event);
        if (token == null) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(token);
        if (hashedUserId != null) {
            adjustEvent.addCallbackParameter(CALLBACK_USER_ID, hashedUserId);
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Nullable
    static String tokenOf(CustomAdjustEvent event) {
        if (BuildFlavor.PRODUCTION.isCurrent()) {
            return event.adjustEventTokenProduction;
        }
        if (BuildFlavor.PREVIEW.isCurrent()) {
            return event.adjustEventTokenPreview;
        }
        return null;
    }
}

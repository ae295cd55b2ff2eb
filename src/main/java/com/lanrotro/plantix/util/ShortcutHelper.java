package com.lanrotro.plantix.util;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;


/**
 * Helper Class to interact with the Android App Shortcuts
 */
public final class ShortcutHelper {

    /**
     * App shortcuts exist from API 25 (N_MR1) on.
     */
    public static final boolean SHORTCUTS_AVAILABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    public final ShortcutManager shortcutManager;

    public ShortcutHelper(Context context) {
        if (SHORTCUTS_AVAILABLE) {
            shortcutManager = context.getSystemService(ShortcutManager.class);
        } else {
            // Stays null below API 25, so every use must check SHORTCUTS_AVAILABLE first.
            shortcutManager = null;
        }
    }

    /**
     * The origin must not be null. Only origins containing "by_shortcut_" trigger an event, and
     * "create_post" is checked before "diagnosis".
     */
    public static void sendAnalyticsEvent(String origin) {
        if (origin.contains("by_shortcut_")) {
            if (origin.contains("create_post")) {
                FcmExecutors.logEventWithParam("action", "create_post", "shortcut_open");
            } else if (origin.contains("diagnosis")) {
                FcmExecutors.logEventWithParam("action", "diagnosis", "shortcut_open");
            }
        }
    }

    /**
     * Reports to the Android API that the diagnosis App Shortcut has been used
     */
    public void reportDiagnosisUsed() {
        // This guard keeps the null manager from being used on older devices.
        if (SHORTCUTS_AVAILABLE) {
            shortcutManager.reportShortcutUsed("diagnosis");
        }
    }

    /**
     * Reports to the Android API that the library App Shortcut has been used
     */
    public void reportLibraryUsed() {
        if (SHORTCUTS_AVAILABLE) {
            shortcutManager.reportShortcutUsed("library");
        }
    }

    /**
     * Reports to the Android API that the crop advisory App Shortcut has been used
     */
    public void reportAdvisoryUsed() {
        if (SHORTCUTS_AVAILABLE) {
            shortcutManager.reportShortcutUsed("advisory");
        }
    }

}

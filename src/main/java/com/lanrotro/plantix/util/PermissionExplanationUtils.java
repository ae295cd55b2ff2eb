package com.lanrotro.plantix.util;

/**
 * Explanations shown before a permission is asked for.
 */
public final class PermissionExplanationUtils {

    private PermissionExplanationUtils() {
    }

/**
 * Receives the two choices of the permission explanation dialog.
 */
public interface Callback {
    void onOkClicked();

    void onNotNowClicked();
}
}

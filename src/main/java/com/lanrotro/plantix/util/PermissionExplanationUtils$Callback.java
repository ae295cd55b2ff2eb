package com.lanrotro.plantix.util;

/**
 * Receives the two choices of the permission explanation dialog.
 */
public interface PermissionExplanationUtils$Callback {
    void onOkClicked();

    void onNotNowClicked();
}

/*
 * Saves and reads the camera flash mode preference. Reading gives 2 when nothing is stored, and
 * any value other than 0 or 1 also becomes 2.
 */
package com.lanrotro.plantix.camera2;

import com.lanrotro.plantix.PeatPreferences;

public class CameraSettings {

    public static void setFlashMode(int flashMode) {
        PeatPreferences.CAMERA_FLASH_OPTIONS.set(flashMode);
    }

    public static int getFlashMode() {
        int setting = PeatPreferences.CAMERA_FLASH_OPTIONS.get(2);
        if (setting == 0) {
            return 0;
        } else if (setting == 1) {
            return 1;
        } else {
            return 2;
        }
    }
}

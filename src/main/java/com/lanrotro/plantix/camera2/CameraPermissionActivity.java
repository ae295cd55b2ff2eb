/*
 * Base activity that runs the camera and gallery permission flow and reports each outcome to
 * subclasses through two abstract callbacks. When a check has to ask, it sends a system request
 * with code 101 (camera) or 104 (gallery). onRequestPermissionsResult logs the answer to analytics
 * and, when PermissionUtils says so, shows a dialog that opens app settings with code 102 or 103.
 * On return from settings, onActivityResult checks again without asking and calls the same
 * callback with fromSystemResult true, while the direct system answer passes false. A flag in the
 * saved state lets subclasses skip the automatic request after recreation.
 */
package com.lanrotro.plantix.camera2;

import android.content.Intent;
import android.os.Bundle;

import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.PermissionUtils;
import com.lanrotro.plantix.util.ImagePicker;

import java.util.Arrays;

public abstract class CameraPermissionActivity extends BaseActivity {
    /**
     * Bundle key that onSaveInstanceState sets to true, so its presence marks a recreated
     * activity.
     */
    public static final String INSTANCE_STATE_RECREATED = CameraPermissionActivity.class.getName() + ".INSTANCE_STATE_RECREATED";

    public abstract void onCameraPermissionGrantResult(boolean allPermissionsGranted, boolean fromSystemResult);
    public abstract void onGalleryPermissionGrantResult(boolean allPermissionsGranted, boolean fromSystemResult);

    /**
     * Returns whether camera permissions are held; when they are missing and
     * askIfPermissionsMissing is true, a request with code 101 is issued, and its answer arrives
     * in onRequestPermissionsResult.
     */
    public final boolean checkForCameraPermissions(boolean askIfPermissionsMissing) {
        return ImagePicker.Permissions.checkCameraPermission(this, askIfPermissionsMissing, 101);
    }

    public final boolean checkForGalleryPermission(boolean askIfPermissionsMissing) {
        return ImagePicker.Permissions.checkGalleryPermission(this, askIfPermissionsMissing, 104);
    }

    /**
     * True on first creation (null bundle) and false once onSaveInstanceState has stored the flag,
     * so a subclass that asks only when this is true prompts once rather than again after
     * recreation.
     */
    public final boolean shouldAskForPermissionOnCreate(Bundle savedInstanceState) {
        return savedInstanceState == null || !savedInstanceState.getBoolean(INSTANCE_STATE_RECREATED, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen
        switch (requestCode) {
            // Settings were opened from the camera denial dialog, so the permission state is
            // checked again without prompting.
            case 102:
                boolean hasPermissions = checkForCameraPermissions(false);
                onCameraPermissionGrantResult(hasPermissions, true);
                break;
            case 103:
                boolean hasGalleryPermissions = checkForGalleryPermission(false);
                onGalleryPermissionGrantResult(hasGalleryPermissions, true);
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                boolean hasPermissions = ImagePicker.Permissions.hasAllPermissionsGranted(grantResults);
                if (!hasPermissions) {
                    Firebase.firebaseAnalytics.logEvent("diagnosis_deny_camera_permission", null);
                    boolean permissionsDenied = PermissionUtils.shouldShowOpenSettingsDialog(this, ImagePicker.Permissions.cameraPermissions);
                    if (permissionsDenied) {
                        // The settings dialog is shown before the callback below runs, and that
                        // callback still receives false.
                        ImagePicker.Permissions.openSettingsDialog(this, false, () -> ImagePicker.Permissions.openSettingsFromCameraDialog(CameraPermissionActivity.this, 102));
                    }
                } else {
                    Firebase.firebaseAnalytics.logEvent("diagnosis_allow_camera_permission", null);
                }
                onCameraPermissionGrantResult(hasPermissions, false);
                break;
            case 104:
                boolean hasGalleryPermissions = ImagePicker.Permissions.hasAllPermissionsGranted(grantResults);
                if (!hasGalleryPermissions) {
                    Bundle data = new Bundle();
                    // Denied gallery results carry the raw grant array for analytics, e.g. "[0,
                    // -1]" when one of two permissions was refused.
                    data.putString("grant_results", Arrays.toString(grantResults));
                    Firebase.firebaseAnalytics.logEvent("diagnosis_deny_gallery_permission", data);
                    boolean galleryPermissionsDenied = PermissionUtils.shouldShowOpenSettingsDialog(this, ImagePicker.Permissions.galleryPermissions);
                    if (galleryPermissionsDenied) {
                        ImagePicker.Permissions.openSettingsDialog(this, true, () -> ImagePicker.Permissions.openSettingsFromGalleryDialog(CameraPermissionActivity.this, 103));
                    }
                } else {
                    Firebase.firebaseAnalytics.logEvent("diagnosis_allow_gallery_permission", null);
                }
                onGalleryPermissionGrantResult(hasGalleryPermissions, false);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored after super, so every saved bundle carries the flag that
        // shouldAskForPermissionOnCreate reads.
        outState.putBoolean(INSTANCE_STATE_RECREATED, true);
    }
}

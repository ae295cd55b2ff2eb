/*
 * Static helpers for the coarse and fine location permissions, which are always handled as a pair.
 * Checking, requesting, settings dialogs and denial checks are delegated to PermissionUtils and
 * LocationDialog, with activity and fragment variants of check and settings dialog so the result
 * reaches whichever object asked. The no-argument check needs both permissions granted, while the
 * permanent-denial check is true if either one is permanently denied.
 */
package com.lanrotro.plantix.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.location.dialog.LocationDialog;
import com.lanrotro.plantix.util.PermissionUtils;

public final class LocationPermissions {

    /**
     * Both permissions are forwarded as one array together with the unchanged flag and request
     * code.
     */
    public static boolean checkPermission(Activity activity, boolean requestPermission, int requestCode) {
        return PermissionUtils.checkPermission(activity, requestPermission,
                requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Uses the application context from App.get(), so it needs no activity; it is true only when
     * both permissions are granted, e.g. coarse granted and fine denied gives false.
     */
    public static boolean checkPermission() {
        boolean coarseLocationPermission = ContextCompat.checkSelfPermission(App.get(),
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        boolean fineLocationPermission = ContextCompat.checkSelfPermission(App.get(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        return coarseLocationPermission && fineLocationPermission;
    }

    public static void showOpenSettingsDialog(Activity activity, int requestCode) {
        // The dialog's action opens the settings through PermissionUtils with the given request
        // code; null is passed as the dialog's third argument.
        LocationDialog.showOpenSettingsDialog(activity, () -> PermissionUtils.openSettings(activity, requestCode), null);
    }

    /**
     * Like checkPermission(Activity, boolean, int), but the fragment asks, so the answer comes to
     * its onRequestPermissionsResult.
     */
    public static boolean checkPermission(Fragment fragment, boolean requestPermission, int requestCode) {
        return PermissionUtils.checkPermission(fragment, requestPermission,
                requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Like showOpenSettingsDialog(Activity, int), but the settings result comes back to the
     * fragment's onActivityResult.
     */
    public static void showOpenSettingsDialog(Fragment fragment, int requestCode) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must only be called while it is attached.
        LocationDialog.showOpenSettingsDialog(fragment.requireActivity(), () -> PermissionUtils.openSettings(fragment, requestCode), null);
    }

    /**
     * Both permissions are passed, so PermissionUtils decides for the pair.
     */
    public static boolean shouldShowOpenSettingsDialog(Activity activity) {
        return PermissionUtils.shouldShowOpenSettingsDialog(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasUserPermanentlyDeniedPermission(Activity activity) {
        // The || short-circuits: if coarse location is already permanently denied, fine location
        // is not checked.
        return PermissionUtils.hasUserPermanentlyDenied(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionUtils.hasUserPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}

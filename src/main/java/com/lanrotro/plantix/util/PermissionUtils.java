/*
 * Checks and requests runtime permissions for an Activity or Fragment, and detects when the user
 * has permanently denied one so the app can send them to the system settings page instead. Every
 * request made through checkPermission records each permission it asked for in PeatPreferences.
 * hasUserPermanentlyDenied needs that record because the system's rationale flag is false both
 * before the first request and after a permanent denial. openSettings opens the app's details
 * screen; if no activity handles it, the failure is reported and an error toast is shown.
 */
package com.lanrotro.plantix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * The settings screen's result arrives in the activity's onActivityResult with this request
     * code.
     */
    public static void openSettings(Activity context, int requestCode) {
        Intent intent = appSettingsIntent();
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CatchedExceptionHandler.printAndReport(e);
            Toaster.showError(R.string.error_open_settings_for_permissions_failed);
        }
    }

    /**
     * Like openSettings(Activity, int), but the result comes back to the fragment's
     * onActivityResult.
     */
    public static void openSettings(Fragment fragment, int requestCode) {
        Intent intent = appSettingsIntent();
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CatchedExceptionHandler.printAndReport(e);
            Toaster.showError(R.string.error_open_settings_for_permissions_failed);
        }
    }

    /**
     * True if at least one of the permissions is permanently denied; null or no permissions give
     * false.
     */
    public static boolean shouldShowOpenSettingsDialog(Activity context, String... permissions) {
        boolean showDialog = false;
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (hasUserPermanentlyDenied(context, permission)) {
                    showDialog = true;
                    break;
                }
            }
        }
        return showDialog;
    }

    /**
     * A permission counts as permanently denied only when all three hold: it was requested before
     * through this class, it is still not granted, and the system no longer suggests showing a
     * rationale.
     */
    public static boolean hasUserPermanentlyDenied(Activity context, String permission) {
        boolean shouldShowRationale = shouldShowRationale(context, permission);
        boolean requestedInPast = wasRequestedInPast(permission);
        boolean permissionNotGranted = hasPermissionNotGranted(context, permission);

        return requestedInPast && permissionNotGranted && !shouldShowRationale;
    }

    /**
     * Only the presence of the key is checked, not its stored value.
     */
    public static boolean wasRequestedInPast(String permission) {
        return PeatPreferences.getPreferences().contains(buildPermissionRequestedKey(permission));
    }

    /**
     * True only if every permission is granted; null or an empty list also give true.
     */
    public static boolean checkPermission(Context context, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (hasPermissionNotGranted(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One preference key per permission: the permission name prefixed with REQUESTED_.
     */
    private static String buildPermissionRequestedKey(String permission) {
        return "REQUESTED_" + permission;
    }

    private static boolean shouldShowRationale(Activity context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    /**
     * Rejects a null or empty list. After asking the system, it records each permission so later
     * denial checks can tell a refused permission from one never asked.
     */
    private static void requestPermissions(Activity context, int requestCode, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("No permissions to request! [permissions = '" + (permissions == null ? "null" : permissions) + "']");
        }
        ActivityCompat.requestPermissions(context, permissions, requestCode);
        rememberRequest(permissions);
    }

    private static void rememberRequest(String... permissions) {
        SharedPreferences.Editor editor = PeatPreferences.getPreferences().edit();
        for (String permission : permissions) {
            editor.putBoolean(buildPermissionRequestedKey(permission), true);
        }
        // apply writes to disk asynchronously, but the in-memory values seen by later contains
        // calls are updated at once.
        editor.apply();
    }

    /**
     * Only the permissions not yet granted are requested. The return value reflects the state
     * before any request, so a caller that triggered a request must wait for
     * onRequestPermissionsResult. For example, with camera granted and location not, it returns
     * false and requests only location.
     */
    public static boolean checkPermission(Activity context, boolean requestIfNeeded, int requestCode,
                                          String... permissions) {
        List<String> permissionsToRequest = permissionsNotGranted(context, permissions);
        boolean allGranted = permissionsToRequest.size() == 0;
        if (!allGranted && requestIfNeeded) {
            requestPermissions(context, requestCode, permissionsToRequest.toArray(new String[0]));
        }
        return allGranted;
    }

    /**
     * Like checkPermission(Activity, boolean, int, String...), but a request is made by the
     * fragment, so its onRequestPermissionsResult gets the answer.
     */
    public static boolean checkPermission(Fragment fragment, boolean requestIfNeeded, int requestCode,
                                          String... permissions) {
        List<String> permissionsToRequest = permissionsNotGranted(fragment.requireContext(), permissions);
        boolean allGranted = permissionsToRequest.size() == 0;
        if (!allGranted && requestIfNeeded) {
            String[] toRequest = permissionsToRequest.toArray(new String[0]);
            fragment.requestPermissions(toRequest, requestCode);
            // Recorded here directly because this path does not go through
            // requestPermissions(Activity, ...).
            rememberRequest(toRequest);
        }
        return allGranted;
    }

    /**
     * Opens this app's details page in system settings; the package name is fixed in the URI
     * rather than read from a context.
     */
    private static Intent appSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:com.peat.GartenBank");
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Keeps the input order; null or empty input gives an empty list.
     */
    private static List<String> permissionsNotGranted(Context context, String... permissions) {
        List<String> permissionsToRequest = new ArrayList<>();
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (hasPermissionNotGranted(context, permission)) {
                    permissionsToRequest.add(permission);
                }
            }
        }
        return permissionsToRequest;
    }

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted.
     */
    private static boolean hasPermissionNotGranted(Context context, String permission) {
        int permissionCheck = ActivityCompat.checkSelfPermission(context, permission);
        return permissionCheck != PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Base activity that runs the camera and gallery permission flows for a subclass, which receives
 * each outcome through the two abstract callbacks. A check either finds the permissions in a state
 * that calls for the settings dialog, or hands off to PermissionUtils.checkPermission. A settings
 * visit comes back through onActivityResult, where the permission is checked again quietly, and a
 * system request comes back through onRequestPermissionsResult. Both paths end in the matching
 * callback, with fromSettings telling them apart. onSaveInstanceState also marks every saved state
 * as belonging to a recreated instance.
 */
package com.lanrotro.plantix.diagnosis;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.PermissionUtils;
import com.lanrotro.plantix.util.ImagePicker;

public abstract class CameraPermissionActivity extends BaseActivity {

    /**
     * Key written as true on every save, so finding it in a restored bundle shows that the
     * activity is being recreated.
     */
    public static final String INSTANCE_STATE_RECREATED = CameraPermissionActivity.class.getName() + ".INSTANCE_STATE_RECREATED";
    public static final String[] PERMISSIONS_GALLERY, PERMISSIONS_CAMERA;

    public static final boolean IS_SDK_29_OR_HIGHER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    static {
        // From API 29 (Q) the gallery asks only for read access and the camera only for CAMERA.
        // Below that, both ask for write storage, and the camera asks for it alongside CAMERA.
        PERMISSIONS_GALLERY = IS_SDK_29_OR_HIGHER ?
                new String[]{READ_EXTERNAL_STORAGE} :
                new String[]{WRITE_EXTERNAL_STORAGE};

        PERMISSIONS_CAMERA = IS_SDK_29_OR_HIGHER ?
                new String[]{CAMERA} :
                new String[]{CAMERA, WRITE_EXTERNAL_STORAGE};
    }

    public abstract void onCameraPermissionGrantResult(boolean everythingGranted, boolean fromSettings);

    public abstract void onGalleryPermissionGrantResult(boolean everythingGranted, boolean fromSettings);

    public final boolean checkCameraPermission(boolean showSettingsDialog) {
        // When PermissionUtils reports that the settings dialog applies, this returns false
        // without any system request. The dialog's action opens settings with code 102, which
        // onActivityResult picks up.
        if (PermissionUtils.shouldShowOpenSettingsDialog(this, PERMISSIONS_CAMERA)) {
            if (showSettingsDialog) {
                ImagePicker.Permissions.openSettingsDialog(this, false, () -> PermissionUtils.openSettings(this, 102));
            }
            return false;
        }
        // Passes through whatever PermissionUtils returns. A request made under code 101 comes
        // back to onRequestPermissionsResult.
        return PermissionUtils.checkPermission(this, showSettingsDialog, 101, PERMISSIONS_CAMERA);
    }

    public final boolean checkGalleryPermission(boolean showSettingsDialog) {
        if (PermissionUtils.shouldShowOpenSettingsDialog(this, PERMISSIONS_GALLERY)) {
            if (showSettingsDialog) {
                // The gallery check mirrors the camera check, but passes true to the dialog and
                // uses codes 103 for settings and 104 for the request.
                ImagePicker.Permissions.openSettingsDialog(this, true, () -> PermissionUtils.openSettings(this, 103));
            }
            return false;
        }
        return PermissionUtils.checkPermission(this, showSettingsDialog, 104, PERMISSIONS_GALLERY);
    }

    /**
     * An empty results array counts as not granted here, since Android delivers an empty array when
     * the request is interrupted.
     */
    public final boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        if (grantResults.length == 0)
            return false;

        // A single entry that is not granted decides the result. For example, {GRANTED, DENIED}
        // returns false.
        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a settings visit the check runs again with false, so it only reads the state and
        // never reopens the dialog. Codes other than 102 and 103 are left to super alone.
        switch (requestCode) {
            case 102:
                onCameraPermissionGrantResult(checkCameraPermission(false), true);
                break;

            case 103:
                onGalleryPermissionGrantResult(checkGalleryPermission(false), true);
                break;
        }
    }

    @Override
    @CallSuper
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The method is final, so subclasses see results only through the two callbacks. Codes
        // other than 101 and 104 fall through to super.
        switch (requestCode) {
            case 101:
                boolean everythingGranted = hasAllPermissionsGranted(grantResults);
                if (!everythingGranted) {
                    // Only the camera denial event receives the raw grant results; the gallery
                    // denial event gets none.
                    UnifiedAnalytics.onDiagnosisDenyCameraPermission(grantResults);
                } else {
                    UnifiedAnalytics.onDiagnosisAllowCameraPermission();
                }
                onCameraPermissionGrantResult(everythingGranted, false);
                break;

            case 104:
                // This reuses the variable declared in case 101, which Java allows because the
                // switch body is a single scope and the variable is assigned before it is read.
                everythingGranted = hasAllPermissionsGranted(grantResults);
                if (!everythingGranted) {
                    UnifiedAnalytics.onDiagnosisDenyGalleryPermission();
                } else {
                    UnifiedAnalytics.onDiagnosisAllowGalleryPermission();
                }
                onGalleryPermissionGrantResult(everythingGranted, false);
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(INSTANCE_STATE_RECREATED, true);
    }
}

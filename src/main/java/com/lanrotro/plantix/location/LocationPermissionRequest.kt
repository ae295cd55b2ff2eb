/*
 * Registers launchers that ask for location access, either through the system permission dialog or
 * through the app's settings screen, and reports the outcome. Each launcher keeps the latest
 * result callback. When a result arrives it reads the coarse permission state again from the
 * current activity. The fragment variant looks up its activity only then, because the fragment may
 * be detached by that time.
 */
package com.lanrotro.plantix.location

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermissionState

object LocationPermissionRequest {

    /**
     * Must run while the activity is being created, like every registerForActivityResult.
     */
    fun registerPermissionRequest(activity: AppCompatActivity): LocationPermissionRequestLauncher =
        PermissionRequestLauncher(activity) { activity }

    /**
     * Must run while the fragment is being created.
     */
    fun registerPermissionRequest(fragment: Fragment): LocationPermissionRequestLauncher =
        PermissionRequestLauncher(fragment) { fragment.activity }

    /**
     * Both launchers are registered by the property initialisers during construction, which is why
     * an instance must be created while the activity or fragment is being created.
     */
    private class PermissionRequestLauncher(
        caller: ActivityResultCaller,
        private val getActivity: () -> FragmentActivity?
    ) : LocationPermissionRequestLauncher {

        /**
         * Only the latest callback is kept: a second request before the first result replaces it,
         * and a result that arrives with no request goes to the empty default.
         */
        private var onPermissionResultListener: (PermissionState) -> Unit = {}
        private var onAppSettingsResultListener: (Boolean) -> Unit = {}

        /**
         * The state is read again after the result, so callers get a full PermissionState. Both
         * results are dropped when the activity is gone.
         */
        private val permissionLauncher = caller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Only coarse location is read, so a user who grants coarse but not fine access is
            // reported by the coarse state.
            getActivity()?.let { onPermissionResultListener(it.checkCoarseLocationPermission()) }
        }

        private val appSettingsLauncher = caller.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The settings screen returns no answer of its own, so the result is whether coarse
            // location is granted once the user comes back.
            getActivity()?.let { onAppSettingsResultListener(it.checkCoarseLocationPermission() is Granted) }
        }

        override fun requestPermission(onResult: (PermissionState) -> Unit) {
            onPermissionResultListener = onResult
            // Coarse and fine are requested in one dialog, while the result handler reports only
            // the coarse state.
            permissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            )
        }

        override fun requestViaAppSettings(onResult: (Boolean) -> Unit) {
            // Without an activity the package name for the settings intent is not available, so
            // nothing is launched and onResult is never called.
            val activity = getActivity() ?: return
            onAppSettingsResultListener = onResult
            appSettingsLauncher.launch(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }

    interface LocationPermissionRequestLauncher {
        fun requestPermission(onResult: (PermissionState) -> Unit)
        fun requestViaAppSettings(onResult: (Boolean) -> Unit)
    }
}
